package nes.com.epg.util;

import android.util.Log;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import nes.com.epg.model.Program;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads the programmes of an XMLTV document: each /tv/programme with its start, stop and title. A
 * programme whose times don't parse is skipped.
 */
public class ProgramXmlReader extends XmlDocument {

    public ProgramXmlReader(String xmlFile) throws IOException {
        super(xmlFile);
    }

    public List<Program> readPrograms() throws IOException {
        List<Program> programs = new ArrayList<>();
        if (document == null) {
            return programs;
        }
        try {
            NodeList nodes = (NodeList) xpath.evaluate("/tv/programme", document, XPathConstants.NODESET);
            for (int i = 0; i < nodes.getLength(); i++) {
                Element programme = (Element) nodes.item(i);
                String title = xpath.evaluate("title", programme);
                try {
                    programs.add(new Program(title, programme.getAttribute("start"), programme.getAttribute("stop")));
                } catch (ParseException e) {
                    Log.w(ProgramXmlReader.class.getSimpleName(), "bad time: " + e.getMessage());
                }
            }
        } catch (XPathExpressionException e) {
            throw new IOException(e);
        }
        return programs;
    }
}
