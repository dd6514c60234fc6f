/**
 * The app's build configuration, in the form the Android Gradle plugin generates: which features and
 * languages this build of the guide has. A feature is on where its code is in this tree.
 */
package pl.norririo.treespot.ostrowwielkopolski;

public final class BuildConfig {
  // Features
  public static final boolean Places = true;
  public static final boolean Trips = true;
  public static final boolean Events = true;
  public static final boolean Favourites = true;
  public static final boolean News = true;
  public static final boolean Articles = true;
  public static final boolean Categories = true;
  public static final boolean TrailNetwork = true;
  public static final boolean UserAccount = true;
  public static final boolean WasteCollection = true;
  public static final boolean Panoramas = true;
  public static final boolean SavedTrips = true;
  public static final boolean QrCode = true;
  public static final boolean Audioguide = false;
  public static final boolean OldPhoto = false;
  public static final boolean PublicTransport = false;
  public static final boolean ReportProblem = false;
  public static final boolean Weather = false;
  public static final boolean Quests = false;
  public static final boolean Offers = false;
  // Languages
  public static final boolean PL = true;
  public static final boolean EN = true;
  public static final boolean FR = false;
  public static final boolean DE = false;
  public static final boolean IT = false;
  public static final boolean CS = false;
  public static final boolean RU = false;
  public static final boolean LT = false;
  public static final boolean RO = false;
  public static final boolean UK = false;
}
