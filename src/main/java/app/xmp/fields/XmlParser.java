package app.xmp.fields;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

import com.adobe.xmp.options.ParseOptions;

/**
 * Parses serialized XMP into a DOM document, with the options of the XMP parser.
 */
public final class XmlParser {

  private XmlParser() {
  }

  public static Document parse(String xml, ParseOptions options) throws Exception {
    if (options.getFixControlChars()) {
      // XML 1.0 allows only tab, line feed and carriage return below the space
      xml = xml.replaceAll("[\\x00-\\x08\\x0B\\x0C\\x0E-\\x1F]", " ");
    }
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setNamespaceAware(true);
    // XMP has no document type: none is read, so no entity reaches outside the text
    factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
    return factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
  }
}
