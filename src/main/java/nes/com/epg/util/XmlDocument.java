/*
 * Base for readers that parse an XML string into a DOM Document and an XPath instance, which
 * subclasses query through the protected fields.
 */
package nes.com.epg.util;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

abstract class XmlDocument {

    protected Document document;
    protected XPath xpath;

    /**
     * Parsing is namespace-aware, reads the string as UTF-8 bytes and holds the whole document in
     * memory.
     */
    public XmlDocument(String xmlFile) throws IOException {
        try {
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            documentBuilderFactory.setNamespaceAware(true);
            // Keep external entities from being resolved
            try {
                // If the first feature is rejected the second is not attempted, and parsing
                // proceeds with the parser's defaults.
                documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (ParserConfigurationException ignored) {
                // the platform parser does not support these features
            }
            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
            document = documentBuilder.parse(new ByteArrayInputStream(xmlFile.getBytes("UTF-8")));
            XPathFactory xPathfactory = XPathFactory.newInstance();
            xpath = xPathfactory.newXPath();
        } catch (ParserConfigurationException e) {
            Log.e(XmlDocument.class.getCanonicalName(), e.getMessage());
            throw new IOException(e);
        } catch (SAXException e) {
            Log.e(XmlDocument.class.getCanonicalName(), e.getMessage());
            throw new IOException(e);
        }
    }
}
