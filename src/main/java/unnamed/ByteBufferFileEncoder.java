package unnamed;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.util.ByteBufferUtil;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * An {@link ResourceEncoder} that uses {@link ByteBufferUtil} to write the
 * {@link java.nio.ByteBuffer bytes} of a {@link GifDrawable} resource to
 * an {@link File}.
 */
public class ByteBufferFileEncoder implements ResourceEncoder {

  /**
   * Writes the GIF's raw bytes to the file. An IOException only makes this return false, so
   * callers see a failed write as false, never as an exception.
   */
  @Override
  public boolean encode(Object data, File file, Options options) {
    GifDrawable drawable = (GifDrawable) ((Resource) data).get();
    // A read-only view has its own position and limit, so writing it out never moves the decoder's
    // buffer.
    ByteBuffer byteBuffer = drawable.getBuffer();
    boolean success = false;
    try {
      ByteBufferUtil.toFile(byteBuffer, file);
      success = true;
    } catch (IOException e) {
      // Ignored.
    }
    return success;
  }

  @Override
  public EncodeStrategy getEncodeStrategy(Options options) {
    // Cache the source bytes as they are, not a transformed result.
    return EncodeStrategy.SOURCE;
  }
}
