package com.solvato.test;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.runner.notification.RunListener;

/**
 * Gives each test JVM (surefire forks one a test class) a user folder and preferences of its own,
 * set before the program's classes read them: every class starts as a new user would.
 */
public final class FreshHome extends RunListener {

    public FreshHome() throws IOException {
        File homes = new File("target/homes");
        homes.mkdirs();
        File home = Files.createTempDirectory(homes.toPath(), "home").toFile();
        System.setProperty("user.home", home.getPath());
        System.setProperty("java.util.prefs.userRoot", new File(home, "prefs").getPath());
    }
}
