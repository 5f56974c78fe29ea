/*
 * Loads program and venue bitmaps through the base loader, using folder prefix 1 for programs and
 * 2 for venues. filterAvailable lists the venue images that have a thumbnail big enough for a
 * size, and getImageWithFallback tries the program image first, then the venue images in order
 * until one returns a cached bitmap.
 */
package app.imagecache2;

import app.config.LocationProfile;
import app.http.ImageListener;
import app.loyalty.BusinessVenue;
import app.loyalty.ServerImage;
import app.loyalty.Program;
import app.loyalty.Venue;
import app.rewards.Dimensions;
import app.rewards.ImageSize;
import app.store.DisplayConfig;

import app.util.CollectionUtils;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.gif.GifDrawableEncoder;
import com.jalmevel.android.common.exception.NoThumbnailException;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ThumbnailLoader extends BaseImageLoader {

  public ThumbnailLoader(Context ctx, ImageListener service, DisplayConfig display, LocationProfile location)
      throws MalformedURLException {
    super(ctx, service, display, location);
  }

  public final ArrayList<ServerImage> filterAvailable(Dimensions size, Venue venue) {
    List images = venue.getImages();
    ImageSize profile = getProfile(size);
    ArrayList result = new ArrayList();
    if (!CollectionUtils.isEmpty(images)) {
      Iterator iterator = images.iterator();

      while (true) {
        ServerImage image;
        do {
          if (!iterator.hasNext()) {
            return result;
          }

          ServerImage i = (ServerImage) iterator.next();
          image = i;
        } while (image == null || image.getSameOrBiggerThumbs(profile).size() <= 0);

        result.add(image);
      }
    } else {
      return result;
    }
  }

  public final Bitmap getProgramImage(Dimensions size, Program program) throws NoThumbnailException {
    return this.loadProgramBitmap(size, program, "ProgramImageViewTag", new GifDrawableEncoder());
  }
  
  public final Bitmap getImageWithFallback( BusinessVenue businessVenue, Dimensions size,String tag,  String imageTag)throws NoThumbnailException{
	  //  the program image is tried first; the venue images are only used when it yields nothing
	  
	  GifDrawableEncoder validator =new GifDrawableEncoder();
	  
	  	Bitmap  result =null;
	  	 
	  	// A missing program thumbnail is not an error here; it only moves on to the venue images.
	  	try {
		  	result = this.loadProgramBitmap(size, businessVenue.getProgram(), tag, validator);
	  	}catch (NoThumbnailException ignored) {
	  	}
	    
	    //  no program image: try the venue images in order until one yields a bitmap
	    if(result==null)
	    {
	    	Venue venue = businessVenue.getVenue();
	    	
	    	Bitmap venueResult =null;
	    	
	    	if(!CollectionUtils.isEmpty(venue.getImages()))
	    	{
	    		// Each non-null venue image that misses the cache is handed to ImageLoadTask
	    		// before the next is tried, and a venue image with no suitable thumbnail throws
	    		// out of this method.
	    		for (ServerImage image : (List<ServerImage>) venue.getImages()) {
	    			if(venueResult==null)
	    			{
	    				venueResult =this.loadBitmap(image, size, SqliteUtils.folderPath(2), imageTag, validator) ;
	    			}else 
	    			{
	    				// Stops at the first non-null bitmap.
	    				break;
	    			}
	    		}
	    	}
	    	result = venueResult;
	    }
	    
	    return result;
  }
  
  public final Bitmap getVenueImage(Dimensions size, ServerImage image, String viewTag) throws NoThumbnailException {
    return this.loadBitmap(image, size, SqliteUtils.folderPath(2), viewTag, new GifDrawableEncoder());
  }

  private Bitmap loadProgramBitmap(Dimensions size, Program program, String viewTag, GifDrawableEncoder validator)
      throws NoThumbnailException {
    // A null program, or one without an image, returns null rather than throwing, so the fallback
    // goes straight to the venue images.
    return program != null && program.getImage() != null
        ? this.loadBitmap(program.getImage(), size, SqliteUtils.folderPath(1), viewTag, validator)
        : null;
  }
}
