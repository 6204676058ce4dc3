/*
 * Converts XMLTV programs into EPGEntity items, keeping the input order.
 */
package com.mivavel.yakkatv.utils.epglist;

import com.mivavel.yakkatv.volley.toolbox.entity.EPGEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nes.com.epg.XmlTvParser;
import nes.com.epg.model.Program;

public class EpgListParser extends XmlTvParser<EPGEntity> {

    @Override
    protected List<EPGEntity> buildPrograms(List<Program> programs) {
        if (programs == null || programs.isEmpty()) {
            // This empty list is immutable, so callers must not add to it.
            return Collections.emptyList();
        }
        final List<EPGEntity> epgItems = new ArrayList<>();

        for (Program program : programs) {
            EPGEntity epgItem = new EPGEntity();
            epgItem.setName(program.getName());
            // Milliseconds become whole seconds, e.g. 1,700,000,000,999 ms gives 1,700,000,000.
            // Ids are list positions as text: "0", "1" and so on.
            epgItem.setStart_timestamp((int) (program.getStart().getTime() / 1000));
            epgItem.setStop_timestamp((int) (program.getStop().getTime() / 1000));
            epgItem.setId("" + epgItems.size());
            epgItems.add(epgItem);
        }

        return epgItems;
    }
}
