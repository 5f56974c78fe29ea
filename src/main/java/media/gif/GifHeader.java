package media.gif;

import java.util.ArrayList;

/**
 * A class for managing data and header information in an animated GIF file.
 *
 */
public final class GifHeader {
  GifFrame currentFrame;

  int width;
  int height;
  int bgIndex;
  int bgColor;
  int[] globalColorTable = null;
  boolean gctFlag;
  int gctSize;
  /**
   * 0 means the data parsed without error. GifHeaderParser sets 1 on any failure.
   */
  int status = 0;
  int frameCount = 0;
  /**
   * Frames are kept in file order and appended together with each frameCount increment.
   */
  final ArrayList frames;

  /**
   * Gets the height of the GIF.
   */
   public final int getHeight()
  {
    return height;
  }


  /**
   * Gets the frame count of the GIF.
   */
   public final int getFrameCount()
  {
    return frameCount;
  }


  /**
   * Gets the status of the header.
   */
   public final int getStatus()
  {
    return status;
  }


  /**
   * Gets the width of the GIF.
   */
  public final int getWidth()
  {
    return width;
  }

  public GifHeader()
  {
    frames = new ArrayList();
  }

}
