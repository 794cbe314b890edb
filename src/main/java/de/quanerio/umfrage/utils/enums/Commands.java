/*
 * Describes each plugin command: a constant links a section of the commands file to its handler
 * class. The getters read that section's Command, MainPermission, Usage, Description and Aliases
 * entries, passing the default commands alongside on every lookup.
 */
package de.quanerio.umfrage.utils.enums;

import de.quanerio.umfrage.cmds.No;
import de.quanerio.umfrage.cmds.Survey;
import de.quanerio.umfrage.cmds.Yes;
import de.quanerio.umfrage.utils.manager.FileManager;

import java.util.ArrayList;

public enum Commands {

    SURVEY("Survey",Survey.class),
    YES("Yes",Yes.class),
    NO("No",No.class);

    final String obj;
    final Class clas;

    Commands(String object, Class clazz) {
        this.obj = object;
        this.clas = clazz;
    }

    public String getCommand() {
        return FileManager.getObject(FileManager.commands,obj,FileManager.defaultCommands).get("Command").toString();
    }

    public Class getClassFrom() {
        return clas;
    }

    /**
     * An empty MainPermission entry is turned into null instead of an empty string. The section is
     * looked up twice, once for the test and once for the returned value.
     */
    public String getMainPermission() {
        return !FileManager.getObject(FileManager.commands,obj,FileManager.defaultCommands).get("MainPermission").toString().equals("") ? FileManager.getObject(FileManager.commands,obj,FileManager.defaultCommands).get("MainPermission").toString() : null;
    }

    public String getUsage() {
        return FileManager.getObject(FileManager.commands,obj,FileManager.defaultCommands).get("Usage").toString();
    }

    public String getDescription() {
        return FileManager.getObject(FileManager.commands,obj,FileManager.defaultCommands).get("Description").toString();
    }

    public ArrayList<String> getAliases() {
        ArrayList<String> list = new ArrayList<>();
        // The stored Aliases value is cast to ArrayList<String> and its entries are copied one by
        // one into a new list, so changes by the caller leave the stored list untouched.
        ArrayList<String> aliases = (ArrayList<String>) FileManager.getObject(FileManager.commands, obj, FileManager.defaultCommands).get("Aliases");
        for(String alias : aliases) {
            list.add(alias);
        }
        return list;
    }
}
