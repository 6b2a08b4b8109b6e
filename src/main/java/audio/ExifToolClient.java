/*
 * Runs one long-lived ExifTool process in stay-open mode and talks to it over its standard
 * streams. Arguments go to stdin one per line, ended by -execute. A StreamProducer thread reads
 * stdout and hands each reply through a SynchronousQueue to the waiting caller. The process and
 * its reader and writer fields are static, so every user of the singleton shares one tool process.
 * start must run before any command, because the command methods use the producer thread and stdin
 * it creates, and a reply missing for 10 seconds makes the caller restart the process.
 */
package audio;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

import solvazo.SolvaZoApp;

public final class ExifToolClient {
   public static final Logger logger;
   private static ExifToolClient instance;
   private static Process process;
   private InputStreamReader stdoutRaw;
   private InputStreamReader stderrRaw;
   private OutputStreamWriter stdinRaw;
   private static BufferedReader stdout;
   private static BufferedReader stderr;
   private static BufferedWriter stdin;
   private BlockingQueue responses;
   public static byte[] readyToken;
   private Thread errorThread;
   private Thread producerThread;

   static {
      logger = SolvaZoApp.log;
      instance = null;
      process = null;
      stdout = null;
      stderr = null;
      stdin = null;
      if(SolvaZoApp.isWindows()) {
         readyToken = new byte[]{(byte) 123, (byte) 114, (byte) 101, (byte) 97, (byte) 100, (byte) 121, (byte) 125, (byte) 13};
      } else {
         readyToken = new byte[]{(byte) 123, (byte) 114, (byte) 101, (byte) 97, (byte) 100, (byte) 121, (byte) 125, (byte) 10};
      }
   }

   private ExifToolClient() {
      this.stdoutRaw = null;
      this.stderrRaw = null;
      this.stdinRaw = null;
      this.responses = null;
      this.errorThread = null;
      this.producerThread = null;
   }

   public static ExifToolClient getInstance() {
      if(instance == null) {
         instance = new ExifToolClient();
      }

      return instance;
   }

   public final boolean start() {
      // The queue is replaced on every call, even when the process is already running, and the
      // producer thread created below is bound to this new queue.
      this.responses = new SynchronousQueue();
      if(process == null) {
         try {
            // Search order: /usr/local/bin, then /usr/bin; on Windows, the executable in the
            // working directory (plain name first, then the "(-k)" name). Last, a configured
            // exifToolPath that exists overrides all of these.
            String cmd = "/usr/local/bin/exiftool";
            if(!(new File(cmd)).exists()) {
               // where Linux packages install it
               cmd = "/usr/bin/exiftool";
            }
            if(SolvaZoApp.isWindows()) {
               String newCmd = System.getProperty("user.dir") + File.separator + "exiftool.exe";
               if(!(new File(newCmd)).exists()) {
                  newCmd = System.getProperty("user.dir") + File.separator + "exiftool(-k).exe";
               }

               cmd = newCmd;
            }

            if(!SolvaZoApp.getInstance().exifToolPath.isEmpty() && (new File(SolvaZoApp.getInstance().exifToolPath)).exists()) {
               cmd = SolvaZoApp.getInstance().exifToolPath;
            } else {
               // When no usable path is configured, the chosen default is written back as the
               // configured path.
               SolvaZoApp.getInstance().exifToolPath = cmd;
            }

            logger.debug("Launching ExifTool: " + cmd);

            // -stay_open True together with -@ - keeps ExifTool running and reading argument lines
            // from stdin until it is told to stop.
            process = (new ProcessBuilder(new String[]{cmd, "-stay_open", "True", "-@", "-"})).start();
            // ISO-8859-1 maps each byte to exactly one char, so binary image data in the output
            // passes through the text reader unchanged.
            this.stdoutRaw = new InputStreamReader(process.getInputStream(), "ISO-8859-1");
            stdout = new BufferedReader(this.stdoutRaw);
            this.stderrRaw = new InputStreamReader(process.getErrorStream());
            stderr = new BufferedReader(this.stderrRaw);
            if(SolvaZoApp.isWindows()) {
               this.stdinRaw = new OutputStreamWriter(process.getOutputStream(), "ISO-8859-1");
            } else {
               // File paths written as arguments are encoded as ISO-8859-1 on Windows and as UTF-8
               // elsewhere.
               this.stdinRaw = new OutputStreamWriter(process.getOutputStream(), "UTF-8");
            }

            stdin = new BufferedWriter(this.stdinRaw);
         } catch (IOException e) {
            logger.warn("Exiftool not found!", e);
            return false;
         }
      }

      // Both threads start even when the process already existed, and each reads the shared static
      // streams.
      this.errorThread = new Thread(new ErrorStreamLogger(stderr));
      this.errorThread.start();
      this.producerThread = new Thread(new StreamProducer(this.responses, stdout));
      this.producerThread.start();
      return true;
   }

   public final void restart() {
      if(process != null) {
         this.stop();
         this.start();
      }

   }

   /**
    * Sends an already formatted argument list, which must end with an -execute line, and returns
    * the path field of the reply. It returns an empty string on timeout or interrupt and null if
    * writing fails. Being synchronized on the instance, it never overlaps another command or image
    * request on the shared stdin and queue.
    */
   public final synchronized String submitCommand(String cmd) {
      if(!this.producerThread.isAlive()) {
         logger.warn("The producer-thread seems to have died. Trying to relaunch.");
         // a finished thread cannot be started again
         this.producerThread = new Thread(new StreamProducer(this.responses, stdout));
         this.producerThread.start();
      }

      String result = "";

      try {
         stdin.write(cmd);
         stdin.flush();
      } catch (IOException e) {
         logger.error("Could not communicate to ExifTool", e);
         return null;
      }

      try {
         ImageSource source;
         // Null from poll means no reply within 10 seconds; a reply without a path is handled the
         // same way and also triggers a restart.
         if((source = (ImageSource)this.responses.poll(10000L, TimeUnit.MILLISECONDS)) != null && source.path != null) {
            result = source.path;
         } else {
            logger.error("SubmitCommand -> Timeout. -> Relaunching Exiftool!!");
            this.restart();
         }
      } catch (InterruptedException e) {
         // the caller is told that it was interrupted
         Thread.currentThread().interrupt();
      }

      return result;
   }

   public final synchronized BufferedImage getPreview(File source) {
      String errorMessages = "";
      BufferedImage image;
      if((image = this.readPreview(source)) == null && (image = this.readJpgFromRaw(source)) == null) {
         errorMessages = errorMessages + "Could not read any preview for " + source.getName();
      }

      if(!errorMessages.isEmpty()) {
         logger.debug(errorMessages);
      }

      return image;
   }

   private synchronized BufferedImage readPreview(File source) {
      // Asks for the preview image as binary output; for /p/a.cr2 it writes "-b", "-previewimage",
      // "/p/a.cr2" and "-execute", each on its own line.
      StringBuilder b = (new StringBuilder("-b\n")).append("-previewimage\n").append(source.getAbsolutePath()).append("\n");
      b.append("-execute\n");
      return this.invokeForImage(b.toString());
   }

   private synchronized BufferedImage readJpgFromRaw(File source) {
      return this.invokeForImage("-b\n" + "-jpgfromraw\n" + source.getAbsolutePath() + "\n" + "-execute\n");
   }

   /**
    * Returns the reply's image, or null on write failure, timeout, interrupt or a missing image.
    * An image only one pixel wide is also treated as no usable preview.
    */
   private synchronized BufferedImage invokeForImage(String command) {
      if(!this.producerThread.isAlive()) {
         logger.warn("The producer-thread seems to have died. Trying to relaunch.");
         // a finished thread cannot be started again
         this.producerThread = new Thread(new StreamProducer(this.responses, stdout));
         this.producerThread.start();
      }

      BufferedImage image = null;

      try {
         stdin.write(command);
         stdin.flush();
      } catch (IOException e) {
         logger.error("Could not communicate to ExifTool");
         return null;
      }

      try {
         ImageSource source;
         if((source = (ImageSource)this.responses.poll(10000L, TimeUnit.MILLISECONDS)) == null) {
            logger.error("invokeExiftoolForBufferedImage -> Timeout. Relaunching Exiftool!!");
            this.restart();
            return null;
         }

         // Reply text longer than 10 characters is logged at info level.
         if(source.path != null && source.path.length() > 10) {
            logger.info("Output from ExifTool: " + source.path);
         }

         if((image = source.image) == null || image.getWidth() == 1) {
            image = null;
         }
      } catch (InterruptedException e) {
         // the caller is told that it was interrupted
         Thread.currentThread().interrupt();
      }

      return image;
   }

   /**
    * Asks ExifTool to exit with -stay_open False followed by -execute, closes the streams, and
    * then destroys the process even if closing failed. If any stream was never opened, it only
    * forgets the process.
    */
   public final synchronized void stop() {
      try {
         if(stdin == null || stdout == null || stderr == null) {
            process = null;
            return;
         }

         stdin.write("-stay_open\nFalse\n");
         stdin.write("-execute\n");
         stdin.flush();
         stdin.close();
         stdout.close();
         stderr.close();
         this.stdoutRaw.close();
         this.stderrRaw.close();
      } catch (IOException e) {
         logger.error("Could not terminate ExifTool", e);
      }

      // a hung tool does not end by itself
      if (process != null)
         process.destroy();
      process = null;
   }

   /**
    * Char codes 58, 32 and 84 are ':', space and 'T'. Only a string shaped like YYYY:MM:DD
    * hh:mm:ss (or with T at index 10) is rewritten, giving YYYY-MM-DDThh:mm:ss; anything else is
    * returned unchanged. A string of 8 to 10 characters with colons at indexes 4 and 7 makes
    * charAt(10) throw.
    */
   public static String normalizeExifDate(String date) {
      if(date.charAt(4) == 58 && date.charAt(7) == 58 && (date.charAt(10) == 32 || date.charAt(10) == 84)) {
         date = de.schlichtherle.license.TimelapseUtils.replaceCharAt(date, 4, '-');
         date = de.schlichtherle.license.TimelapseUtils.replaceCharAt(date, 7, '-');
         date = de.schlichtherle.license.TimelapseUtils.replaceCharAt(date, 10, 'T');
      }

      return date;
   }
}
