// Stand-in for the Fabric launch in tests: starts the stand-in loader before JUnit discovers any test class.
package net.velmevia.luckyhands;

import net.fabricmc.loader.standin.StandInLoader;
import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

public class StandInSession implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        StandInLoader.launch();
    }
}
