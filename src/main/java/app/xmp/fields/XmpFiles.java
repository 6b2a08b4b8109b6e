/*
 * Loads and stores XMP metadata for image files and their sidecars, and supplies template packets.
 * A static initializer registers the "lrt" prefix and records the namespace URIs of several
 * schemas for other code to use. readXmp chooses between a sidecar ".xmp" file and XMP embedded in
 * a JPEG or DNG. writeXmp overwrites ".xmp" files directly but rewrites a JPEG into a temporary
 * copy and then swaps it in with renames. Templates are read from the classpath once and kept as
 * bytes, so each call parses a fresh XMPMeta.
 */
package app.xmp.fields;

import com.adobe.xmp.XMPException;
import com.adobe.xmp.XMPMeta;
import com.adobe.xmp.XMPMetaFactory;
import com.adobe.xmp.XMPSchemaRegistry;
import com.adobe.xmp.options.SerializeOptions;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Hashtable;

import solvazo.SolvaZoApp;

import org.apache.log4j.Logger;
import org.apache.sanselan.ImageReadException;
import org.apache.sanselan.ImageWriteException;
import org.apache.sanselan.Sanselan;
import org.apache.sanselan.common.byteSources.ByteSourceFile;
import org.apache.sanselan.formats.jpeg.xmp.JpegXmpRewriter;

public abstract class XmpFiles {
  private static Logger logger = SolvaZoApp.log;
  /**
   * This is the XMP toolkit's process-wide registry, so the prefix registered below holds for all
   * parsing and serializing.
   */
  private final static XMPSchemaRegistry schemaRegistry = XMPMetaFactory.getSchemaRegistry();
  /**
   * Set once by the static initializer and read by other code to name properties in these schemas.
   */
  public static String crsNamespace;
  public static String exifNamespace;
  public static String xmpNamespace;
  public static String lrtNamespace;
  public static String tiffNamespace;
  public static String dcNamespace;

  static {
    try {
      schemaRegistry.registerNamespace("http://solvazo.com/", "lrt");
    }
    catch (XMPException e) {
      // A failed registration is only logged; the namespace lookups below still run.
      logger.error("XMPWrapper error", e);
    }
    crsNamespace = schemaRegistry.getNamespaceURI("crs");
    exifNamespace = schemaRegistry.getNamespaceURI("exif");
    xmpNamespace = schemaRegistry.getNamespaceURI("xmp");
    lrtNamespace = schemaRegistry.getNamespaceURI("lrt");
    tiffNamespace = schemaRegistry.getNamespaceURI("tiff");
    dcNamespace = schemaRegistry.getNamespaceURI("dc");
  }

  public static XMPMeta readXmp(File file) {
    XMPMeta xmpMeta = null;

    // The sidecar replaces the last extension: "/photos/IMG_1.CR2" gives "/photos/IMG_1.xmp".
    String xmpname = file.getPath().substring(0, file.getPath().lastIndexOf('.')) + ".xmp";
    File xmpFile = new File(xmpname);
    // A DNG that is newer than its sidecar XMP is read itself instead of the sidecar.
    boolean useSeparateXmp = !file.getName().toLowerCase().endsWith(".dng") || !(file.lastModified() > xmpFile.lastModified());

    // For a DNG modified at time 200 with a sidecar at 100, useSeparateXmp is false and the DNG
    // branch reads the embedded packet; with equal times the sidecar is used, and for non-DNG
    // files an existing sidecar always wins.
    if (xmpFile.isFile() && useSeparateXmp) {
      try (InputStream is = new FileInputStream(xmpFile)) {
        xmpMeta = XMPMetaFactory.parse(is);
      }
      catch (FileNotFoundException e) {
        logger.error("Couldn't find XMP: " + file.getName(), e);
      }
      catch (XMPException e) {
        logger.error("Couldn't load XMP: " + file.getName(), e);
      }
      catch (IOException e) {
        logger.error("Couldn't load XMP: " + file.getName(), e);
      }
    }
    else if (file.getName().toLowerCase().endsWith(".jpg") || file.getName().toLowerCase().endsWith(".jpeg")) {
      try {
        String result = Sanselan.getXmpXml(file);
        if (result != null)
          xmpMeta = XMPMetaFactory.parseFromString(result);
      }
      catch (XMPException e) {
        logger.error("Couldn't load xmp from jpg/png.", e);
      }
      catch (ImageReadException e) {
        logger.error("Couldn't load xmp from jpg/png.", e);
      }
      catch (IOException e) {
        logger.error("Couldn't load xmp from jpg/png.", e);
      }
    }
    else if (file.getName().toLowerCase().endsWith(".dng")) {
      try {
        String result = Sanselan.getXmpXml(file);
        if (result != null) {
          xmpMeta = XMPMetaFactory.parseFromString(result);
        }
      }
      catch (XMPException e) {
        logger.error("Couldn't load xmp from DNG.", e);
      }
      catch (ImageReadException e) {
        logger.error("Couldn't load xmp from DNG.", e);
      }
      catch (IOException e) {
        logger.error("Couldn't load xmp from DNG.", e);
      }
    }
    // Null for a null or unreadable packet, or for any other extension without a sidecar.
    return xmpMeta;
  }

  public static boolean writeXmp(File file, XMPMeta xmpMeta) {
    if (xmpMeta == null)
      return false;
    // A ".xmp" target is overwritten in full with default serialization.
    if (file.getName().toLowerCase().endsWith(".xmp")) {
      OutputStream output = null;
      try {
        output = new FileOutputStream(file);
        XMPMetaFactory.serialize(xmpMeta, output);
      }
      catch (XMPException e) {
        logger.error("Couldn't write xmp.", e);
        return false;
      }
      catch (IOException e) {
        logger.error("Couldn't write xmp.", e);
        return false;
      }
      finally {
        if (output != null) {
          try {
            output.close();
          }
          catch (IOException e) {
          }
        }
      }
      return true;
    }
    else if (file.getName().toLowerCase().endsWith(".jpg") || file.getName().toLowerCase().endsWith(".jpeg")) {
      // erst mal ein jpg temp file im gleichen verzeichnis anlegen

      File out = new File(file.getPath() + "~");
      // The temporary copy is "name~" beside the original, so the final rename stays within one
      // directory.
      if (out.exists())
        out.delete();
      out = new File(file.getPath() + "~");
      OutputStream fos = null;
      boolean success = true;
      try {
        fos = new FileOutputStream(out);
        JpegXmpRewriter jpegXmpRewriter = new JpegXmpRewriter();
        ByteSourceFile byteSource = new ByteSourceFile(file);
        SerializeOptions serializeOptions = new SerializeOptions();
        // Compact, unindented output keeps the packet small enough to fit in a JPEG segment; an
        // oversize packet surfaces below as IndexOutOfBoundsException.
        serializeOptions.setIndent("");
        serializeOptions.setUseCompactFormat(true);
        String s = XMPMetaFactory.serializeToString(xmpMeta, serializeOptions);
        // Reads the original through byteSource and writes a copy carrying the new packet into the
        // temporary file; the original is not touched yet.
        jpegXmpRewriter.updateXmpXml(byteSource, fos, s);
      }
      catch (ImageWriteException e) {
        logger.error("Couldn't write file.", e);
        success = false;
      }
      catch (ImageReadException e) {
        logger.error("Couldn't read file.", e);
        success = false;
      }
      catch (XMPException e) {
        logger.error("Couldn't write file.", e);
        success = false;
      }
      catch (IOException e) {
        logger.error("Couldn't write JPG/PNG/XMP.", e);
        success = false;
      }
      catch (IndexOutOfBoundsException e) {
        logger.error("XMP Data is too big to be saved into a JPG. Please use less edits (especially brushs will blow up the XMP) and shoot in RAW next time.");
        success = false;
      }
      catch (Throwable t) {
        logger.error("Couldn't write JPG/PNG/XMP. The XMP metadata of that file(s) seems to be corrupt. Please try to reset all development settings in Lightroom/ACR, and start over.", t);
        success = false;
      }

      // The stream is closed before the temporary file is deleted or renamed.
      if (fos != null) {
        try {
          fos.close();
        }
        catch (IOException e) {
        }
      }

      // On any failure only the temporary file is removed and the original stays as it was.
      if (!success) {
        out.delete();
        return false;
      }

      // The swap for "a.jpg" is: original to "a.jpg.bak", "a.jpg~" to "a.jpg", then the backup is
      // deleted.
      File tmp = new File(file.getPath() + ".bak");
      if (tmp.exists())
        tmp.delete();
      if (!file.renameTo(tmp)) {
        return false;
      }
      if (!out.renameTo(file)) {
        // If the copy cannot take the original's name, the backup is moved back so the original
        // path is restored.
        tmp.renameTo(file);
        return false;
      }
      if (tmp.exists())
        tmp.delete();
    }
    // Other extensions, such as ".dng" or ".png", write nothing and still return true.
    return true;
  }

  public static XMPMeta getRawXmpTemplate() throws XMPException {
    // When XmpFieldTable.sameWholePart is false the raw.xmp template is used, otherwise
    // raw_LR4.xmp.
    if (!XmpFieldTable.sameWholePart(SolvaZoApp.lightroomVersion, 6.6)) {
      return loadTemplate("solvazo/resources/xmp-templates/raw.xmp");
    }
    else{
      return loadTemplate("solvazo/resources/xmp-templates/raw_LR4.xmp");
    }
  }

  public static XMPMeta getJpgXmpTemplate() throws XMPException {
    // Same choice as for raw templates, between jpg.xmp and jpg_LR4.xmp.
    if (!XmpFieldTable.sameWholePart(SolvaZoApp.lightroomVersion, 6.6)) {
      return loadTemplate("solvazo/resources/xmp-templates/jpg.xmp");
    }
    else{
      return loadTemplate("solvazo/resources/xmp-templates/jpg_LR4.xmp");
    }
  }

  /**
   * Holds raw bytes keyed by resource path, not parsed objects, so callers may change the returned
   * XMPMeta without affecting later calls.
   */
  private static Hashtable templateCache = new Hashtable<String, byte[]>(4);
  private static XMPMeta loadTemplate(String path) throws XMPException {
    byte[] content;
    if (templateCache.containsKey(path)) {
      content = (byte[]) templateCache.get(path);
    }
    else {
      URL url = XmpFiles.class.getClassLoader().getResource(path);
      int length = 0;
      try {
        // The resource's content length sizes the buffer, and readFully then has to fill exactly
        // that many bytes.
        length = url.openConnection().getContentLength();
      }
      catch (IOException e) {
        logger.error("Could not get default XMP", e);
        return null;
      }
      content = new byte[length];
      try (DataInputStream dis = new DataInputStream(url.openConnection().getInputStream())) {
        dis.readFully(content);
      }
      catch (Exception e) {
        logger.error("Could not get default XMP", e);
        return null;
      }
      // Only a fully read template is cached; failures return null and are tried again on the next
      // call.
      templateCache.put(path, content);
    }
    return XMPMetaFactory.parseFromBuffer(content);
  }

}
