package net.velmevia.luckyhands.access;

/**
 * Stores the time until which an entity's momentum is suppressed.
 */
public interface NoMomentumAccess {

    /** Sets the time until which momentum is suppressed. */
    void luckyhands$setNoMomentumUntil(long untilTick);

    /** Returns the time until which momentum is suppressed. */
    long luckyhands$getNoMomentumUntil();
}
