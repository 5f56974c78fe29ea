/*
 * Static lookups over step codes 1 to 10 and entity codes 1 and 2: step names, identity
 * validation, a narrower normalization, and image folder prefixes. Every switch raises a
 * NullPointerException through throw null for an unlisted value.
 */
package app.imagecache2;

import util.ImageSizeMode;

public final class SqliteUtils {

  public static int[] allCodes() {
    return ImageSizeMode.ordinals(10);
  }

  /** Returns the step whose code equals the given code, or 0 if there is none. */
  public static int fromCode(int code) {
    int[] steps = allCodes();
    int result = 0;
    int length = steps.length;
    for (int index = 0; index < length; ++index) {
      int step = steps[index];
      // Returns the first listed step that validate maps to the code; validate only returns 1 to
      // 10, so any other code yields 0, and a listed step outside 1 to 10 makes validate throw.
      if (validate(step) == code) {
        result = step;
        break;
      }
    }
    return result;
  }

  /**
   * Entity 1 gives "programs/images/" and 2 gives "venues/images/"; the loader appends a width to
   * build file names.
   */
  public static String folderPath(int entity) {
    String subPath;
    switch (entity) {
      case 1:
        subPath = "programs/";
        break;
      case 2:
        subPath = "venues/";
        break;
      default:
        throw null;
    }

    return subPath + "images/";
  }

  /**
   * Codes 1 to 5 map to themselves and 6 maps to 0; e.g. normalizeStep(6) returns 0 while
   * normalizeStep(7) throws.
   */
  public static int normalizeStep(int step) {
    switch (step) {
      case 1:
        return 1;
      case 2:
        return 2;
      case 3:
        return 3;
      case 4:
        return 4;
      case 5:
        return 5;
      case 6:
        return 0;
    }
    throw null;
  }

  public static int validate(int step) {
    switch (step) {
      case 1:
        return 1;
      case 2:
        return 2;
      case 3:
        return 3;
      case 4:
        return 4;
      case 5:
        return 5;
      case 6:
        return 6;
      case 7:
        return 7;
      case 8:
        return 8;
      case 9:
        return 9;
      case 10:
        return 10;
    }
    throw null;
  }

  public static String stepName(int step) {
    switch (step) {
      case 1:
        return "INITIAL";
      case 2:
        return "USER_ID_ADDED_TO_MESSAGES";
      case 3:
        return "CACHED_IMAGES_INFO";
      case 4:
        return "BUSINESS_INFO";
      case 5:
        return "IS_READ_TO_MESSAGES";
      case 6:
        return "LONGER_MESSAGES";
      case 7:
        return "LOCATIONS";
      case 8:
        return "LOCATIONS_WITH_ACCURACY";
      case 9:
        return "CACHED_THUMBNAILS_INFO";
      case 10:
        return "REMOTE_DB_ID_ADDED";
      default:
        throw null;
    }
  }
}
