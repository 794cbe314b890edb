/*
 * Reads on/off settings from the config: each constant pairs a key with the config section holding
 * it, and getBoolean fetches and parses that value.
 */
package de.quanerio.umfrage.utils.enums;

import de.quanerio.umfrage.utils.manager.FileManager;

public enum Booleans {

    LOG_REWARDS("LogRewardsOnStart", "Rewards"),
    USE_REWARDS("UseRewards", "Rewards");

    final String path;
    final String object;

    Booleans(String path, String object) {
        this.path = path;
        this.object = object;
    }

    public Boolean getBoolean() {
        // Boolean.parseBoolean gives true only for the text "true" in any case, so any other
        // stored text reads as false.
        return Boolean.parseBoolean(FileManager.getObject(FileManager.config, object, FileManager.defaultConfig).get(path).toString());
    }

}
