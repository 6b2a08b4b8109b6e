package audio;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.BlockingQueue;

import javax.imageio.ImageIO;
import javax.imageio.stream.MemoryCacheImageInputStream;

import org.apache.log4j.Logger;

/**
 * Reads the incoming stream and puts each message or image
 * ended by the ready token into the queue.
 */
final class StreamProducer implements Runnable {
    
    /**
     * Blocking queue to place the image that is generated.
     */
    private BlockingQueue queue;
    
    /**
     * Source for the incoming images.
     */
    private BufferedReader reader;
    
    /**
     * Bytes read since the last ready token.
     */
    private ByteArrayOutputStream buffer;
    
    /**
     * Logger.
     */
    private Logger logger;
    
    /**
     * Construct a StreamProducer.
     * @param theQueue blocking queue to place the image that is generated
     * @param theReader source stream
     */
    public StreamProducer(final BlockingQueue theQueue,
                    final BufferedReader theReader) {
        
        buffer = new ByteArrayOutputStream();
        logger = ExifToolClient.logger;
        this.queue = theQueue;
        this.reader = theReader;
        
    }

    /**
     * Construct the image.
     */
    public final void run() {
        try {
                int b;
                int tokenCount = 0;
                
                while ((b = reader.read()) != -1) { // "-1" means stream has ended
                    if (Thread.currentThread().isInterrupted()) {
                            logger.error("Producer has been interrupted!");

                            // Clear the buffer to make sure we have a fresh start at
                            // restoring state.
                            buffer.reset();
                            queue.put(new ImageSource("interrupted."));
                            return;
                    }

                    synchronized (this) {
                        if (b == ExifToolClient.readyToken[tokenCount++]) {
                            // We see a match on the current character in the
                            // readyToken
                            if (tokenCount == ExifToolClient.readyToken.length) {

                                buffer.write(b);
                                
                                tokenCount = 0; // reset to be ready for next try.
                                byte[] allBytes = buffer.toByteArray();
                                buffer.reset();
                                
                                if (allBytes.length < 50) {
                                    String error = new String(allBytes);
                                    new StringBuilder(": ").append(error.trim());
                                }
                                
                                int firstImageByte = 0;
                                while (allBytes[firstImageByte] == '\n'
                                                || allBytes[firstImageByte] == '\r') {
                                        firstImageByte++;
                                }

                                // Short output is passed on as a message.
                                if (allBytes.length < 250) {
                                        String message = new String(allBytes);
                                        queue.put(new ImageSource(message));
                                } else {
                                    InputStream in = new ByteArrayInputStream(allBytes, firstImageByte,
                                                    allBytes.length - ExifToolClient.readyToken.length);

                                    BufferedImage image = ImageIO.read(new MemoryCacheImageInputStream(
                                                    in));

                                    in.close();

                                    if (image != null) {
                                        queue.put(new ImageSource(image));
                                        
                                    } else {
                                        queue.put(new ImageSource("no image found"));
                                    }
                                }
                                // the token's last byte ended the output just passed on
                                continue;
                            }
                        } else if (b == '{') { // Possibly, reset and see if we hit the token
                            tokenCount = 1;
                        } else {
                            tokenCount = 0; // reset
                        }

                        buffer.write(b);
                    }
                }
        } catch (IOException ioe) {
                logger.error("Producer thread exited on error", ioe);
        } catch (InterruptedException ex) {
            // fall through into finally() and return.
        } finally {
            try {
                reader.close();
                buffer.close();
            } catch (IOException ioe) {
                    ioe.printStackTrace();
            }
        }
    }
}
