package com.bridevex.hdmoviez2019.util;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads the XML-RPC replies of the subtitle service.
 */
public final class XmlUtils {

    /**
     * Parses the text and drops the whitespace between tags, so child lists hold elements and text
     * values only. Returns null when the text is not XML.
     */
    public static Document parseXml(String xml) {
        try {
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(xml)));
            dropBlankText(document.getDocumentElement());
            return document;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void dropBlankText(Node node) {
        NodeList children = node.getChildNodes();
        for (int i = children.getLength() - 1; i >= 0; i--) {
            Node child = children.item(i);
            if (child.getNodeType() == Node.TEXT_NODE && child.getNodeValue().trim().isEmpty() && children.getLength() > 1) {
                node.removeChild(child);
            } else if (child.getNodeType() == Node.ELEMENT_NODE) {
                dropBlankText(child);
            }
        }
    }

    /**
     * The text of the first element named tag under element, or "" when there is none.
     */
    public static String getChildValue(Element element, String tag) {
        NodeList nodes = element.getElementsByTagName(tag);
        if (nodes.getLength() == 0) {
            return "";
        }
        return nodes.item(0).getTextContent();
    }
}
