/*
 * Reads message texts and values from the config: each constant pairs a key with the config
 * section holding it. The getters fetch that entry with the default config passed alongside and
 * return it as text, an integer or a list.
 */
package de.quanerio.umfrage.utils.enums;

import de.quanerio.umfrage.utils.manager.FileManager;

import java.util.ArrayList;

public enum Lang {

    PREFIX("Prefix","Config"),
    NO_PERMISSIONS("NoPermissions","Config"),
    VOTE_YES("Yes","Config-Vote"),
    VOTE_NO("No","Config-Vote"),
    VOTED_ALREADY("AlrdyVoted","Config-Vote"),
    /**
     * VOTE_RESULT, SURVEY_START and SURVEY_END pass a null section, so their lookups call
     * FileManager.getObject with null as the section name.
     */
    VOTE_RESULT("Result",null),
    NOT_RUNNING("NotRunning","Config-Infos"),
    TO_MANY_ARGUMENTS("Arguments","Config-Infos"),
    ALREADY_RUNNING("AlreadyRunning","Config-Infos"),
    RESULT_DRAW("Result-Draw","Survey-Endpart"),
    RESULT_YES("Result-Yes","Survey-Endpart"),
    RESULT_NO("Result-No","Survey-Endpart"),
    VOTE_YES_HOVER("Yes-Hover","Survey-Comp"),
    VOTE_YES_COLOR("Yes-Color","Survey-Comp"),
    VOTE_NO_HOVER("No-Hover","Survey-Comp"),
    VOTE_NO_COLOR("No-Color","Survey-Comp"),
    SURVEY_START("SurveyStart",null),
    SURVEY_END("SurveyEnd",null);

    final String path;
    final String object;

    Lang(String path, String object) {
        this.path = path;
        this.object = object;
    }

    /**
     * getString and getRawString run the same lookup and return the same text.
     */
    public String getString() {
        return FileManager.getObject(FileManager.config,object,FileManager.defaultConfig).get(path).toString();
    }
    public String getRawString() {
        return FileManager.getObject(FileManager.config,object,FileManager.defaultConfig).get(path).toString();
    }
    /**
     * Integer.valueOf throws NumberFormatException when the stored text is not a whole number.
     */
    public Integer getInt() {
        return Integer.valueOf(FileManager.getObject(FileManager.config,object,FileManager.defaultConfig).get(path).toString());
    }

    /**
     * The array lookup uses only the key and ignores the section. It repeats the lookup for the
     * size check and again for each element, so an array of n entries costs 2n+1 lookups.
     */
    public ArrayList<String> getArray() {
        ArrayList<String> list = new ArrayList<>();
        for(int i = 0; i < FileManager.getArray(FileManager.config,path,FileManager.defaultConfig).size(); i++) {
            list.add(FileManager.getArray(FileManager.config,path,FileManager.defaultConfig).get(i).toString());
        }
        return list;
    }
}
