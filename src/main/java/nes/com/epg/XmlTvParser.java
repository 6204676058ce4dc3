/*
 * Turns XMLTV guide text into caller-defined items by reading Program entries and passing them to
 * the subclass's buildPrograms.
 */
package nes.com.epg;

import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import nes.com.epg.model.Program;
import nes.com.epg.util.ProgramXmlReader;

public abstract class XmlTvParser<T> {


    /**
     * Returns null for empty input, for a read failure (the IOException is only printed) and when
     * no programmes are found, so callers must check for null.
     */
    public List<T> parse(String xmlFile) {
        if (TextUtils.isEmpty(xmlFile)) {
            return null;
        }
        List<Program> programs = null;
        List<T> items = null;
        // The DOCTYPE line is removed so the parser never sees the external DTD reference.
        String clean = xmlFile.replace("<!DOCTYPE tv SYSTEM \"xmltv.dtd\">", "");
        try {
            ProgramXmlReader xmlReader = new ProgramXmlReader(clean);
            programs = xmlReader.readPrograms();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (programs != null && !programs.isEmpty()) {
            items = new ArrayList<>();
            List<T> content = buildPrograms(programs);
            items.addAll(content);
        }
        return items;
    }


    protected abstract List<T> buildPrograms(List<Program> programs);


}
