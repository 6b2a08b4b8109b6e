/*
 * Copies the development settings that sit beside the versioned exposure property from one XMP
 * packet into another. Both XMPMeta objects are serialized to RDF/XML and parsed into DOM
 * documents. In each document, findElement locates "crs:Exposure" plus SolvaZoApp.getLrYear(), and
 * the element owning that property is taken. The base owner then replaces the merge owner, and the
 * edited merge document is written back to bytes and parsed into a new XMPMeta.
 */
package app.xmp.fields;

import com.adobe.xmp.XMPException;
import com.adobe.xmp.XMPMeta;
import com.adobe.xmp.XMPMetaFactory;
import com.adobe.xmp.options.ParseOptions;
import com.adobe.xmp.options.SerializeOptions;

import java.io.ByteArrayOutputStream;

import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import solvazo.SolvaZoApp;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class XmpExposureMerger {

  /**
   * Returns a new XMPMeta built from xmpMetaToMerge with its exposure-owning element swapped for
   * the one from xmpMetaBase; neither argument is modified, and it throws if either packet lacks
   * the property.
   */
  public static XMPMeta mergeExposure(XMPMeta xmpMetaBase, XMPMeta xmpMetaToMerge) throws Exception {
    try{
      // Both packets use the same default options, so both DOM trees have the same layout for
      // findElement to search.
      SerializeOptions so = new SerializeOptions();
      String xmpBase = XMPMetaFactory.serializeToString(xmpMetaBase, so);
      String xmpMerge = XMPMetaFactory.serializeToString(xmpMetaToMerge, so);

      final ParseOptions parseOptions = new ParseOptions();
      parseOptions.setAcceptLatin1(true);
      parseOptions.setFixControlChars(false);
      Document documentBase = XmlParser.parse(xmpBase, parseOptions);
      Document documentMerge = XmlParser.parse(xmpMerge, parseOptions);

      // The search starts at the document element, looks through all descendants and also checks
      // attributes, since the property may be written either way.
      Node crs_exp = findElement(documentBase.getDocumentElement(), "crs:Exposure" + SolvaZoApp.getLrYear(), true, false);
      if (crs_exp == null)
        throw new Exception("No crs:Exposure" + SolvaZoApp.getLrYear() + " to merge");
      // a property written as an attribute belongs to its description
      Element expBase = (Element) (crs_exp instanceof Attr ? ((Attr) crs_exp).getOwnerElement() : crs_exp.getParentNode());

      crs_exp =   findElement(documentMerge.getDocumentElement(), "crs:Exposure" + SolvaZoApp.getLrYear(), true, false);
      if (crs_exp == null)
        throw new Exception("No crs:Exposure" + SolvaZoApp.getLrYear() + " to merge into");
      Element expMerge = (Element) (crs_exp instanceof Attr ? ((Attr) crs_exp).getOwnerElement() : crs_exp.getParentNode());

      try {
        // The whole owning element is replaced, not just the exposure value, so every property it
        // holds in the merge packet is lost and those of the base owner take their place.
        Node parentNode = expMerge.getParentNode();
        parentNode.removeChild(expMerge);
        // A node from one DOM Document cannot be inserted into another; importNode with deep=true
        // copies the element and its whole subtree into documentMerge first.
        Node importNode = documentMerge.importNode(expBase, true);
        // The copy goes at the end of the parent's children, so its position among siblings can
        // differ from where the removed element was.
        parentNode.appendChild(importNode);
      } catch (Throwable t) {
        throw new Exception(t);
      }

      ByteArrayOutputStream out = new ByteArrayOutputStream();
      try {
        // A transformer with no stylesheet is an identity transform, writing the edited DOM
        // unchanged as XML bytes.
        TransformerFactory.newInstance().newTransformer().transform(new DOMSource(documentMerge), new StreamResult(out));
      } catch (TransformerException te) {
        te.printStackTrace();
      }

      // The same parse options are used to turn the rewritten XML back into XMPMeta.
      xmpMetaToMerge = XMPMetaFactory.parseFromBuffer(out.toByteArray(), parseOptions);
    } catch(XMPException e){
      // the merge failed: the caller gets the error, not the unmerged metadata
      throw e;
    }

    return xmpMetaToMerge;
  }

  /**
   * Depth-first search for a node whose qualified name, prefix included, equals name; with deep it
   * recurses into each child before trying the next, and unless childOnly is set the attributes of
   * n are checked last.
   */
  private static Node findElement(Node n, String name, boolean deep, boolean childOnly) {
    // an element without children can still hold the property as an attribute
    if (!n.hasChildNodes() && !n.hasAttributes()) {
      return null;
    } else {
      Node match = null;

      NodeList list;
      int count;
      int i;
      // The loop stops once a recursive call has found a match, so the first match in document
      // order is returned.
      for (list = n.getChildNodes(),       count = list.getLength(),i = 0; i < count && match == null; ++i) {
        Node child = list.item(i);
        String nodeName = child.getNodeName();
        if (nodeName != null & nodeName.equals(name)) {
          return child;
        }

        if (deep) {
          match = findElement(child, name, deep, childOnly);
        }
      }

      // Attributes of n are only looked at after all its descendants, so a matching descendant
      // element wins over a matching attribute on n itself.
      if (!childOnly) {
        NamedNodeMap map = n.getAttributes();
        count = map.getLength();

        for (i = 0; i < count && match == null; ++i) {
          Node node = map.item(i);
          String nodeName = node.getNodeName();
          if (nodeName != null & nodeName.equals(name)) {
            return node;
          }
        }
      }

      return match;
    }
  }

}
