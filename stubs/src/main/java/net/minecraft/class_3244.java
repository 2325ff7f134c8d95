// Stand-in for Minecraft's ServerPlayNetworkHandler (server.network.ServerPlayNetworkHandler): what the server does with a client's requests.
package net.minecraft;

import net.fabricmc.fabric.api.event.player.AttackEntityCallback;

public class class_3244 implements class_5629 {
    private final class_3222 player;
    /** The integrated client's end of this connection; players without one get nothing sent. */
    public Link link;

    public class_3244(class_3222 player) {
        this.player = player;
    }

    @Override
    public class_3222 method_32311() {
        return player;
    }

    /** The client's attack request: Fabric's AttackEntityCallback first, then the attack unless a listener answered. */
    public void attack(class_1297 target) {
        class_1269 result = AttackEntityCallback.EVENT.invoker().interact(player, player.method_37908(), class_1268.field_5808, target, null);
        if (result == class_1269.field_5811) player.method_7324(target);
    }

    /** The client's right click with the item in the hand. */
    public class_1269 useItem(class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        class_1271<class_1799> result = stack.method_7913(player.method_37908(), player, hand);
        player.method_6122(hand, result.method_5466());
        return result.method_5467();
    }

    /** What the server sends to the client of this connection. */
    public interface Link {
        void receivePayload(class_2960 id, class_9129 buf);

        void addParticle(class_2394 effect, double x, double y, double z, double vx, double vy, double vz);
    }
}
