package unnamed;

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
  public boolean encode(Object data, File file, EncodeOptions options) {
    GifDrawable drawable = (GifDrawable) ((Resource) data).get();
    // A read-only view has its own position and limit, so writing it out never moves the decoder's
    // buffer.
    ByteBuffer byteBuffer = drawable.state.frameLoader.gifDecoder.getData().asReadOnlyBuffer();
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
  public EncodeStrategy getEncodeStrategy(EncodeOptions options) {
    // Cache the source bytes as they are, not a transformed result.
    return EncodeStrategy.SOURCE;
  }
}
