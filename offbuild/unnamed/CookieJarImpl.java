/*
 * Wraps one delegate object, tagged with a kind, and implements many unrelated callback and source
 * interfaces by casting that delegate to the type each method needs, then forwarding to it or
 * working on it. The constructors fill the delegate with one of several things: an encrypted
 * key-value store, built audio attributes, input content info, a SharedPreferences, or a container
 * chosen by kind. Only the menu open and close callbacks branch on kind. Every other method
 * assumes one delegate type and throws ClassCastException when given another. Static helpers
 * lazily create a shared database and a background handler, and decode geoid grid heights from map
 * tiles.
 */
package unnamed;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.ClipDescription;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.location.altitude.impl.db.AltitudeConverterDatabase;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.five_corp.ad.FiveAdNative$LoadImageCallback;
import com.ironsource.adqualitysdk.sdk.StringFog;
import com.evlezo.mobile.MainMobileActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

public final class CookieJarImpl implements AppFlavor, MenuPresenterCallback,
                                     BillingClientStateListener,
                                     EngineFactory,
                                     ActivityResultHandler, FiveAdNative$LoadImageCallback,
                                     SubtitleParser, ViewBoundsCallback, CancelListener, SqliteQuery, MenuModelCallback, FileChannelSource {

    /**
     * Tag set by the constructor; onOpenSubMenu and onCloseMenu treat 3 as a presenter delegate
     * and any other value as a window delegate.
     */
    public final int kind;

    /**
     * Object every interface method casts and acts on; its runtime type must match the methods the
     * caller actually uses.
     */
    public Object delegate;

    public CookieJarImpl( Object delegate, int kind ) {
        this.kind = kind;

        this.delegate = delegate;
    }

    /**
     * Builds media-usage audio attributes with unknown content type and no flags; the kind is
     * fixed at 6.
     */
    public CookieJarImpl( PlaybackAttributes src ) {
        kind = 6;

        AudioAttributes.Builder attrs = new AudioAttributes.Builder()
            .setContentType( AudioAttributes.CONTENT_TYPE_UNKNOWN )
            .setFlags( 0 )
            .setUsage( AudioAttributes.USAGE_MEDIA );

        // The capture-policy and spatialization setters exist only from API 29 and API 32, so each
        // one sits behind its own version check.
        if ( Registry.SDK_INT >= 29 ) {
            AudioAttributesApi29.setAllowedCapturePolicy( attrs, AudioAttributes.ALLOW_CAPTURE_BY_ALL );
        }

        if ( Registry.SDK_INT >= 32 ) {
            AudioAttributesApi32.setSpatializationBehavior( attrs, AudioAttributes.SPATIALIZATION_BEHAVIOR_AUTO );
        }

        delegate = attrs.build();
    }

    /**
     * Only the UUID is kept as the delegate, under kind 18.
     */
    public CookieJarImpl( UUID uuid, int version, byte[] schemeData ) {
        kind = 18;

        delegate = uuid;
    }

    /**
     * Assembles the store used by getValue, putValue and removeValue: a local table named by
     * dbName, plus a cipher keyed on the package name, the app signature, the password and a fixed
     * salt.
     */
    public CookieJarImpl( Context context, String dbName, String password ) {
        kind = 0;

        EncryptedStorage store = new EncryptedStorage();

        // The application context is used so the store does not keep the passed context alive.
        Context applicationContext = context.getApplicationContext();
        store.storage = new LocalStorage( applicationContext, dbName );

        Object defaults = StringCipher.DEFAULT;
        byte[] salt = CryptoConstants.SALT;
        String app = applicationContext.getPackageName();
        String sig = AppSignature.get( applicationContext );
        store.cipher = new StringCipher( app, sig, password, salt );

        delegate = store;
    }

    public CookieJarImpl( Uri contentUri,
                           ClipDescription description,
                           Uri linkUri ) {
        kind = 13;

        // API 25 and later get the platform-backed wrapper; older versions use the base holder.
        if ( Build.VERSION.SDK_INT >= 25 ) {
            delegate = new InputContentInfoApi25( contentUri, description, linkUri );
        } else {
            delegate = new InputContentInfoBase( contentUri, description, linkUri, 26 );
        }
    }

    /**
     * Delegate for getStoredLocales and storeLocales.
     */
    public CookieJarImpl( SharedPreferences instance ) {
        kind = 21;

        delegate = instance;
    }

    /**
     * Creates an empty delegate for the kind: 8 a list, 12 a false flag, 14 an insertion-ordered
     * map, 17 the byte buffer parse reuses, 20 an insertion-ordered set. Kind 26 leaves the
     * delegate null, and any other kind gets an LRU cache of size 4.
     */
    public CookieJarImpl( int kind ) {
        this.kind = kind;

        switch ( kind ) {
            case 8:
                delegate = new ArrayList();
                break;
            case 12:
                delegate = new AtomicBoolean( false );
                break;
            case 14:
                delegate = new LinkedHashMap();
                break;
            case 17:
                delegate = new ParsableByteArray();
                break;
            case 20:
                delegate = new LinkedHashSet();
                break;
            case 26:
                break;
            default:
                delegate = new LruCache( 4 );
        }
    }

    /**
     * Lazily creates the one shared database while holding lock, so concurrent first calls build
     * it only once. The builder gets the application context and a bundled asset path. Later calls
     * return the same instance and ignore their context.
     */
    public static AltitudeConverterDatabase getDatabase( Context context ) {
        synchronized ( lock ) {
            if ( database == null ) {
                DatabaseBuilder builder = DatabaseFactory.newBuilder(
                        context.getApplicationContext(),
                        AltitudeConverterDatabase.class,
                        "geoid-height-map.db" );
                builder.assetPath = "database/geoid-height-map-v0.db";
                database = (AltitudeConverterDatabase) builder.build();
            }

            return database;
        }
    }

    public static volatile CookieJarImpl instance;

    public static final TimeZoneData   bitmapCache  = new TimeZoneData( 25 );
    /**
     * Guards the lazy creation of database in getDatabase.
     */
    public static final Object         lock        = new Object();

    public static MapParamsData                gridReader;
    public static AltitudeConverterDatabase database;

    /**
     * Reads MP4 WebVTT sample boxes from bytes[offset, offset + length) and hands one CueList to
     * output. Each box starts with a 4-byte size, which counts these 8 header bytes, and a 4-byte
     * type. The delegate buffer is shared across calls and overwritten each time.
     */
    @Override
    public void parse( byte[] bytes,
                   final int offset,
                   int length,
                   CueOutputOptions cueReplacementBehavior,
                   CueConsumer output ) {
        ParsableByteArray sampleData = (ParsableByteArray) this.delegate;

        // The limit is offset + length, so once the position moves to offset, bytesLeft counts
        // only this sample's bytes.
        sampleData.reset( offset + length, bytes );
        sampleData.setPosition( offset );

        ArrayList<SubtitleCue> cues = new ArrayList<>();
        while ( sampleData.bytesLeft() > 0 ) {
            // Every remaining top-level box must hold at least its 8-byte header.
            Assertions.checkArgument( "Incomplete Mp4Webvtt Top Level box header found.",
                          sampleData.bytesLeft() >= 8 );

            final int boxSize = sampleData.readInt();

            final int boxType = sampleData.readInt();
            // "vttc"
            if ( boxType == 1987343459 ) {
                CueBuilder        sampleCueBuilder = null;
                CharSequence sampleText       = null;
                // Worked example: a vttc box of size 40 leaves 32 bytes. An sttg child of size 20
                // uses 8 + 12, leaving 12. A payl child of size 12 uses 8 + 4, leaving 0, which
                // ends the loop.
                int remainingCueBoxBytes = boxSize - 8;
                while ( remainingCueBoxBytes > 0 ) {
                    Assertions.checkArgument( "Incomplete vtt cue box header found.",
                                  remainingCueBoxBytes >= 8 );

                    final int   boxPayloadSize = sampleData.readInt();
                    final int   boxPayloadType = sampleData.readInt();
                    remainingCueBoxBytes -= 8;

                    // The payload length excludes the child's 8-byte header.
                    final int  boxPayloadLength = boxPayloadSize - 8;
                    final byte[] boxPayloadBytes  = sampleData.data;
                    final int boxPayloadOffset    = sampleData.position;

                    int sdkInt = Registry.SDK_INT;
                    // The payload is decoded as UTF-8 in place and then skipped, so the position
                    // lands on the next child box.
                    final String boxPayload = new String( boxPayloadBytes, boxPayloadOffset, boxPayloadLength, Charsets.UTF_8 );
                    sampleData.skipBytes( boxPayloadLength );
                    remainingCueBoxBytes -= boxPayloadLength;

                    // "sttg"
                    if ( boxPayloadType == 1937011815 ) {
                        // Settings go into a fresh cue data object whose builder is kept; a later
                        // settings box in the same cue replaces it.
                        WebvttCueData cueSettings = new WebvttCueData();
                        WebvttCueParsing.parseCueSettings( boxPayload, cueSettings );
                        sampleCueBuilder = cueSettings.toCueBuilder();
                    // "payl"
                    } else if ( boxPayloadType == 1885436268 ) {
                        // The payload is trimmed and parsed with no cue info and no styles; a
                        // later payl box overwrites the earlier text.
                        sampleText = WebvttCueParsing.parseCueText(
                                /* webvttCueInfo= */ null,
                                boxPayload.trim(),
                                Collections.emptyList() );
                    }
                }

                // A vttc box with no payl child still yields a cue, with empty text.
                if ( sampleText == null ) {
                    sampleText = "";
                }

                SubtitleCue cue;
                // With no settings box, the cue takes the defaults of a blank WebvttCueData.
                if ( sampleCueBuilder != null ) {
                    sampleCueBuilder.text = sampleText;
                    cue = sampleCueBuilder.build();
                } else {
                    Pattern cueHeaderPattern = WebvttCueParsing.CUE_HEADER_PATTERN;
                    WebvttCueData cueData = new WebvttCueData();
                    cueData.text = sampleText;
                    cue = cueData.toCueBuilder().build();
                }
                cues.add( cue );
            } else {
                // Other top-level box types are skipped whole, using their declared size.
                sampleData.skipBytes( boxSize - 8 );
            }
        }

        // All cues go out as one list; both time arguments are the same constant, Long.MIN_VALUE +
        // 1.
        output.accept( new CueList( cues, -9223372036854775807L, -9223372036854775807L ) );
    }

    /**
     * Binds each stored argument of the pooled query to program by position. The loop starts at 1
     * because SQLite parameter indices are 1-based. Type codes 1 to 5 pick long, double, string,
     * blob or null, and any other code leaves that slot unbound.
     */
    @Override
    public void bindTo( SqliteProgram program ) {
        PooledQuery query = (PooledQuery) this.delegate;
        int length = query.bindingTypes.length;
        for ( int i = 1; i < length; i++ )
            switch ( query.bindingTypes[ i ] ) {
                case 1:
                    program.bindLong( i, query.longBindings[ i ] );
                    break;
                case 2:
                    program.bindDouble( i, query.doubleBindings[ i ] );
                    break;
                case 3: {
                    String value = query.stringBindings[ i ];
                    program.bindString( i, value );
                } break;
                case 4: {
                    byte[] value = query.blobBindings[ i ];
                    program.bindBlob( i, value );
                } break;
                case 5:
                    program.bindNull( i );
                    break;
                default:
                    break;
            }
    }

    @Override
    public Object getInstance( String alias ) throws NoSuchAlgorithmException, NoSuchPaddingException {
        // Forwards to the wrapped engine lookup with a null second argument.
        return ( (EngineWrapper) this.delegate ).getInstance( alias, null );
    }

    /**
     * Like every other AppFlavor method here, this only forwards to the delegate, which must
     * itself be an AppFlavor.
     */
    @Override
    public int getStyleId() {
        return ( (AppFlavor) this.delegate ).getStyleId();
    }

    @Override
    public View getChildAt( int index ) {
        return ( (androidx.recyclerview.widget.k) this.delegate ).u( index );
    }

    /**
     * Registered options-menu providers hear of the change only while no overflow menu is showing;
     * the toolbar's own callback, if set, is told in every case.
     */
    @Override
    public void onMenuModeChange( MenuModel menu ) {
        Toolbar toolbar = (Toolbar) this.delegate;
        OverflowMenuPresenter      outerPresenter       = toolbar.a.t;
        if ( outerPresenter == null || !outerPresenter.isOverflowMenuShowing() ) {
            for ( OptionsMenuProvider menuPresenter : (CopyOnWriteArrayList<OptionsMenuProvider>) toolbar.G.b ) {
                ( (FragmentOptionsMenuProvider) menuPresenter ).owner.s( menu );
            }
        }
        ProxyAdapter menuCallback = toolbar.O;
        if ( menuCallback != null ) {
            menuCallback.onMenuModeChange( menu );
        }
    }

    /**
     * Bottom edge plus the bottom decoration inset and bottom margin, e.g. bottom 200, inset 4 and
     * margin 8 give 212.
     */
    @Override
    public int getChildEnd( View view ) {
        ItemLayoutParams lp = (ItemLayoutParams) view.getLayoutParams();
        return view.getBottom() + lp.decorInsets.bottom + lp.bottomMargin;
    }

    /**
     * Mirror of getChildEnd at the top edge: top 100, inset 4 and margin 8 give 88.
     */
    @Override
    public int getChildStart( View view ) {
        ItemLayoutParams lp = (ItemLayoutParams) view.getLayoutParams();
        return view.getTop() - lp.decorInsets.top - lp.topMargin;
    }

    @Override
    public List getItems() {
        return ( (AppFlavor) this.delegate ).getItems();
    }

    @Override
    public int getVersion() {
        return ( (AppFlavor) this.delegate ).getVersion();
    }

    @Override
    public ActivityHelper createHelper( FragmentActivity activity ) {
        return ( (AppFlavor) this.delegate ).createHelper( activity );
    }

    @Override
    public void reset() {
        ( (AppFlavor) this.delegate ).reset();
    }

    /**
     * Kind 3 wraps a presenter and passes the request to its callback only for a menu other than
     * the presenter's own; otherwise it returns false. Any other kind notifies the window callback
     * for the support action bar feature and always returns true.
     */
    @Override
    public boolean onOpenSubMenu( MenuModel menu ) {
        switch ( kind ) {
            case 3: {
                OverflowMenuPresenter presenter = (OverflowMenuPresenter) this.delegate;
                if ( menu != presenter.menu ) {
                    MenuItemModel subMenuItem = ( (SubMenuModel) menu ).item;
                    MenuPresenterCallback cb    = presenter.callback;
                    if ( cb != null ) {
                        return cb.onOpenSubMenu( menu );
                    }
                }
                return false;
            }
            default: {
                Window.Callback callback = ( (AppCompatWindowDelegate) this.delegate ).window.getCallback();
                if ( callback != null ) {
                    callback.onMenuOpened( AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR, menu );
                }
                return true;
            }
        }
    }

    /**
     * Kind 3 closes a submenu's whole root menu before telling the presenter callback; other kinds
     * let the window delegate decide whether its action menu closes.
     */
    @Override
    public void onCloseMenu( MenuModel menu, boolean allMenusAreClosing ) {
        switch ( kind ) {
            case 3: {
                if ( menu instanceof SubMenuModel ) {
                    ( (SubMenuModel) menu ).parentMenu.getRootMenu().close( false );
                }
                MenuPresenterCallback cb = ( (OverflowMenuPresenter) this.delegate ).callback;
                if ( cb != null ) {
                    cb.onCloseMenu( menu, allMenusAreClosing );
                }
                return;
            }
            default:
                ( (AppCompatWindowDelegate) this.delegate ).checkCloseActionMenu( menu );
                return;
        }
    }

    @Override
    public boolean isReady() {
        return ( (AppFlavor) this.delegate ).isReady();
    }

    @Override
    public boolean isAvailable() {
        return ( (AppFlavor) this.delegate ).isAvailable();
    }

    /**
     * Builds a zeroed view-state JSON object and adds noOutputDevice. The stored output status is
     * read only when the UI mode is television; any other mode, or no UiModeManager, uses status
     * 2. The flag is true only when the ordinal table maps that status to 1.
     */
    public JSONObject buildDeviceStatus( View view ) {
        boolean noOutputDevice = false;
        JSONObject status = ViewStateJson.create( 0, 0, 0, 0 );
        UiModeManager uiModeManager = DeviceState.uiModeManager;
        int currentModeType;
        int outputDevice;
        if ( uiModeManager != null && ( currentModeType = uiModeManager.getCurrentModeType() ) != Configuration.UI_MODE_TYPE_NORMAL && currentModeType == Configuration.UI_MODE_TYPE_TELEVISION ) {
            outputDevice = OutputDeviceStatus.current;
        } else {
            outputDevice = 2;
        }
        switch ( OutputDeviceSwitch.ordinalMap[ EnumOrdinals.ordinalOf( outputDevice ) ] ) {
            case 1:
                noOutputDevice = true;
                break;
            default:
                break;
        }
        // A JSONException is logged and the status is still returned, without the flag.
        try {
            status.put( "noOutputDevice", noOutputDevice );
        } catch ( JSONException e ) {
            Log.e( "OMIDLIB", "Error with setting output device status", e );
        }
        return status;
    }

    /**
     * Returns the stored language tags as Locale objects, or the shared empty collection when the
     * key was never written.
     */
    public Collection getStoredLocales() {
        Set<String> stringSet = ( (SharedPreferences) this.delegate ).getStringSet( "Locales", null );
        if ( stringSet != null ) {
            Collection<Locale> locales = new ArrayList<>( CollectionHelpers.sizeOrDefault( stringSet, 10 ) );
            for ( String tag : stringSet ) {
                Locale locale = Locale.forLanguageTag( tag );
                locales.add( locale );
            }
            return locales;
        }
        return EmptyCollection.INSTANCE;
    }

    /**
     * Puts the new locales ahead of the stored ones, turns each into a language tag and saves them
     * as a set, so a tag present in both is kept once. apply() updates memory at once and writes
     * to disk asynchronously.
     */
    public void storeLocales( Collection locales ) {
        Collection stored = getStoredLocales();
        // New locales first, followed by the stored ones
        ArrayList merged = IterableHelpers.plus( (Iterable) locales, stored );
        ArrayList<String> tags = new ArrayList<>( CollectionHelpers.sizeOrDefault( merged, 10 ) );
        for ( Object item : merged ) {
            Locale locale = (Locale) item;
            String tag = locale.toLanguageTag();
            tags.add( tag );
        }
        Set set = IterableHelpers.toSet( tags );
        ( (SharedPreferences) this.delegate ).edit().putStringSet( "Locales", set ).apply();
    }

    /**
     * Deletes the row for key while holding the storage object's lock. Any failure is swallowed,
     * so the caller cannot tell whether the delete happened.
     */
    public void removeValue( String key ) {
        EncryptedStorage store = (EncryptedStorage) this.delegate;
        try {
            LocalStorage storage = (LocalStorage) store.storage;
            synchronized ( storage ) {
                storage.database.delete( LocalStorage.TABLE_NAME, StringFog.decrypt( "", "" ), new String[] { key } );
            }
        } catch ( Throwable e ) {
            // Failures are ignored.
        }
    }

    /**
     * Reads the encrypted value for key and decrypts it. A failed read returns null, and a missing
     * or empty stored value comes back as read. A CipherException gives an empty string, and any
     * other failure gives null.
     */
    public String getValue( String key ) {
        EncryptedStorage store = (EncryptedStorage) this.delegate;
        String encrypted;
        try {
            encrypted = ( (LocalStorage) store.storage ).read( key );
            if ( encrypted == null || TextUtils.isEmpty( encrypted ) ) {
                return encrypted;
            }
        } catch ( Throwable e ) {
            return null;
        }
        try {
            return ( (StringCipher) store.cipher ).decrypt( encrypted );
        } catch ( CipherException e ) {
            return "";
        } catch ( Throwable e ) {
            return null;
        }
    }

    /**
     * Encrypts value and then writes it under key; if encryption or the write fails, the error is
     * swallowed and nothing is stored.
     */
    public void putValue( String key, String value ) {
        EncryptedStorage store = (EncryptedStorage) this.delegate;
        try {
            String encrypted = ( (StringCipher) store.cipher ).encrypt( value );
            ( (LocalStorage) store.storage ).write( key, encrypted );
        } catch ( Throwable e ) {
            // Failures are ignored.
        }
    }

    @java.lang.SuppressWarnings( "unchecked" )
    @Override
    public void onActivityResult( Object result ) {
        Map<String, Boolean> permissions = (Map<String, Boolean>) result;

        androidx.fragment.app.Fragment fragment;

        // keySet and values of the same map iterate in the same order, so grantResults[i] belongs
        // to permissionsArray[i].
        String[]          permissionsArray = permissions.keySet().toArray( new String[ 0 ] );
        ArrayList<Boolean> resultValues    = new ArrayList<>( permissions.values() );
        int[]             grantResults     = new int[ resultValues.size() ];
        for ( int i = 0; i < resultValues.size(); i++ ) {
            grantResults[ i ] = resultValues.get( i ) ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        final FragmentManager fragmentManager = (FragmentManager) this.delegate;
        // Each result consumes one pending request from the front of the deque, so results must
        // arrive in request order; with none pending, only a warning is logged.
        LaunchedFragmentInfo  request         = (LaunchedFragmentInfo) fragmentManager.C.pollFirst();
        if ( request == null ) {
            Log.w( "FragmentManager", "No permissions were requested for " + this );
        } else {
            String who         = request.who;
            int    requestCode = request.requestCode;
            // The fragment is looked up by its saved who id; if it is gone, the result is dropped
            // with a warning.
            fragment = fragmentManager.c.c( who );
            if ( fragment == null ) {
                Log.w( "FragmentManager",
                       "Permission request result delivered for unknown Fragment " + who );
            } else {
                fragment.onRequestPermissionsResult( requestCode, permissionsArray, grantResults );
            }
        }
    }

    /**
     * Response code 0 means setup succeeded. Any earlier setup job is cancelled before the new one
     * launches, so only one runs at a time; failures are only logged.
     */
    @Override
    public void onBillingSetupFinished( BillingResult result ) {
        if ( result.getResponseCode() == 0 ) {
            PurchaseManager pm = (PurchaseManager) delegate;
            Logger.log( pm, "billing ready" );
            BillingJob setupJob = pm.setupJob;
            if ( setupJob != null ) {
                setupJob.cancel( null );
            }
            pm.setupJob = CoroutineLauncher.launch( pm, null, null, new BillingTask( pm, null, 1 ), 3 );
        } else {
            Logger.log( (PurchaseManager) this.delegate, "start billing client not ready " + result.getDebugMessage() );
        }
    }

    @Override
    public void onCancel() {
        ( (androidx.fragment.app.z) this.delegate ).a();
    }

    @Override
    public void onImageLoad( Bitmap bitmap ) {
        // Wraps the bitmap in a drawable built with the held context's resources. If the bitmap is
        // null or the context reference has been cleared, holder.image keeps its previous value.
        AdImageHolder holder = (AdImageHolder) this.delegate;
        Context context = (Context) holder.contextRef.get();
        if ( bitmap != null && context != null ) {
            Resources      res     = context.getResources();
            BitmapDrawable bitmapDrawable = new BitmapDrawable( res, bitmap );
            holder.image = new Settings( bitmapDrawable );
        }
    }

    /**
     * Always returns false, so the selection is not treated as handled here.
     */
    @Override
    public boolean onMenuItemSelected( MenuModel menu, MenuItem item ) {
        return false;
    }

    @Override
    public void onBillingServiceDisconnected() {}

    @Override
    public long getStartTime() {
        return ( (AppFlavor) this.delegate ).getStartTime();
    }

    @Override
    public boolean isActive() {
        return ( (AppFlavor) this.delegate ).isActive();
    }

    @Override
    public boolean isSupported( Context context ) {
        return ( (AppFlavor) this.delegate ).isSupported( context );
    }

    @Override
    public Class getActivityClass() {
        return ( (AppFlavor) this.delegate ).getActivityClass();
    }

    @Override
    public boolean getShowBorder() {
        return ( (AppFlavor) this.delegate ).getShowBorder();
    }

    @Override
    public boolean getShowTicks() {
        return ( (AppFlavor) this.delegate ).getShowTicks();
    }

    @Override
    public boolean isEnabled() {
        return ( (AppFlavor) this.delegate ).isEnabled();
    }

    @Override
    public void start( Activity activity, StartAction action ) {
        ( (AppFlavor) this.delegate ).start( activity, action );
    }

    @Override
    public ContentHandle createContent( MainMobileActivity activity, FrameLayout layout ) {
        return ( (AppFlavor) this.delegate ).createContent( activity, layout );
    }

    @Override
    public boolean isLoaded() {
        return ( (AppFlavor) this.delegate ).isLoaded();
    }

    @Override
    public int getParentStart() {
        return ( (androidx.recyclerview.widget.k) this.delegate ).F();
    }

    @Override
    public boolean isVisible() {
        return ( (AppFlavor) this.delegate ).isVisible();
    }

    /**
     * Opens a new stream on the delegate file on every call; the caller owns the returned channel,
     * and closing it also closes the stream.
     */
    @Override
    public FileChannel openChannel() throws FileNotFoundException {
        return new FileInputStream( (File) delegate ).getChannel();
    }

    @Override
    public void show( Activity activity, boolean show, String rs ) {
        ( (AppFlavor) this.delegate ).show( activity, show, rs );
    }

    @Override
    public int getCount() {
        return ( (AppFlavor) this.delegate ).getCount();
    }

    @Override
    public List getEntries() {
        return ( (AppFlavor) this.delegate ).getEntries();
    }

    @Override
    public int getParentEnd() {
        androidx.recyclerview.widget.k manager = (androidx.recyclerview.widget.k) this.delegate;
        return manager.o - manager.C();
    }

    @Override
    public void attach( FragmentActivity activity ) {
        ( (AppFlavor) this.delegate ).attach( activity );
    }

    @Override
    public FlavorCallback getCallback() {
        return ( (AppFlavor) this.delegate ).getCallback();
    }

    @Override
    public ContentHandle createFooter( MainMobileActivity activity, FrameLayout layout ) {
        return ( (AppFlavor) this.delegate ).createFooter( activity, layout );
    }

    @Override
    public boolean isFinished() {
        return ( (AppFlavor) this.delegate ).isFinished();
    }

    @Override
    public long getDelay() {
        return ( (AppFlavor) this.delegate ).getDelay();
    }

    /**
     * The SQL text whose parameters bindTo fills.
     */
    @Override
    public String getSql() {
        return ( (PooledQuery) this.delegate ).sql;
    }

    @Override
    public ActivityHelper getHelper( FragmentActivity activity ) {
        return ( (AppFlavor) this.delegate ).getHelper( activity );
    }

    /**
     * Created once by getHandler and kept for the life of the process; its thread is never quit
     * here.
     */
    public static Handler backgroundHandler;

    /**
     * Being synchronized, concurrent first calls start only one thread. All callers share one
     * looper, so posted work runs one item at a time, in order.
     */
    public static synchronized Handler getHandler() {
        if ( backgroundHandler == null ) {
            HandlerThread backgroundThread = new HandlerThread( StringFog.decrypt( "", "" ) );
            backgroundThread.start();
            backgroundHandler = new Handler( backgroundThread.getLooper() );
        }
        return backgroundHandler;
    }

    /**
     * Loads normalized heights, then maps each one to height * scale + offset; entries still NaN
     * stay NaN. Returns whether every index got data.
     */
    public static boolean loadGridHeightsAdjusted( MapParamsData      params,
                                            DataSource        tileSource,
                                            long[]             indices,
                                            double[]           heights ) throws IOException {
        boolean loadedAll = loadGridHeights( params, tileSource, indices, heights );
        for ( int i = 0; i < heights.length; i++ ) {
            heights[ i ] *= params.getScale();
            heights[ i ] += params.getOffset();
        }
        return loadedAll;
    }

    /**
     * Fills one height per cell index from the tile, at the params' tile level, that holds the
     * cell. A height starts as NaN and becomes the sum of the header byte and the low byte of each
     * decoded image pixel present. It is then cut to its low 8 bits and divided by 255, giving 0
     * to 1. Returns false if any cell got no data.
     */
    public static boolean loadGridHeights( MapParamsData      params,
                                            DataSource        tileSource,
                                            long[]             indices,
                                            double[]           heights) throws IOException {

        int count = indices.length;
        MapTile[] tiles = new MapTile[count];

        // Tiles are fetched first and every height is set to NaN, which later marks cells not yet
        // handled.
        for (int i = 0; i < count; i++) {
            long index = indices[i];
            tiles[i] = tileSource.getTile(CellIds.parent(params.getTileLevel(), index));
            heights[i] = Double.NaN;
        }

        for (int i = 0; i < count; i++) {
            // A height that is no longer NaN was filled when an earlier index with the same tile
            // was processed, so that tile is not decoded again.
            if (tiles[i] == null) continue;
            if (!Double.isNaN(heights[i])) continue;

            // Raw bytes of the tile, one byte per grid point; all points sharing the tile are handled at once.
            ByteString hdrBytes = tiles[i].getRawBytes();
            if (hdrBytes.size() != 0) {
                LiteralByteString hdrLiteral = (LiteralByteString) hdrBytes;
                ByteBuffer hdrBuffer = ByteBuffer.wrap( hdrLiteral.bytes, hdrLiteral.getOffsetIntoBytes(), hdrLiteral.size() ).asReadOnlyBuffer();
                // Worked example: a 4096-byte header has 12 trailing zeros, which halve to 6, a 64
                // x 64 grid. With grid level 10, shift is 3 + 2 * (10 - 6) = 11.
                int shift = 3 + 2 * ( params.getGridLevel() - (Integer.numberOfTrailingZeros( hdrBuffer.limit() ) / 2) );
                for (int j = i; j < count; j++) {
                    // Tiles are compared by reference, so only indices given the very same tile
                    // object are handled in this pass.
                    if (tiles[j] != tiles[i]) continue;

                    long index = indices[j];
                    // The mask keeps the low 64 - shift bits, then the shift right by 2 * (30 -
                    // level) + 1 removes the rest. With shift 11 and level 10, the 53 kept bits
                    // drop 41, leaving 12: an index from 0 to 4095.
                    int hdrIndex = (int) ( ( index & -1L >>> shift ) >>> ( 30 - params.getGridLevel() ) * 2 + 1 );
                    if ( Double.isNaN( heights[ j ] ) ) heights[ j ] = 0;
                    heights[ j ] += hdrBuffer.get( hdrIndex ) & 0xFF;
                }
            }

            // Both images add to the same heights, after the header byte.
            accumulatePixels( params, tiles[i].getFirstImageBytes(), indices, tiles, i, heights );
            accumulatePixels( params, tiles[i].getSecondImageBytes(), indices, tiles, i, heights );
        }

        boolean loadedAll = true;
        for (int i = 0; i < count; i++) {
            if (Double.isNaN(heights[i])) {
                loadedAll = false;
            } else {
                // Only the low byte of the sum is kept, so totals above 255 wrap: 200 + 100 = 300
                // becomes 44, giving 44 / 255, about 0.17.
                heights[i] = (int) heights[i] & 0xFF;
                heights[i] /= 255;
            }
        }

        return loadedAll;
    }

    /**
     * Decodes one tile image. For every index from firstIndex on that uses that same tile object,
     * adds the pixel's low byte, the blue channel, at the cell's grid position. An empty image, or
     * one BitmapFactory cannot decode, adds nothing and leaves NaN heights as NaN.
     */
    public static void accumulatePixels( MapParamsData      params,
                                          ByteString header,
                                          long[]              indices,
                                          MapTile[]              tiles,
                                          int                 firstIndex,
                                          double[]            heights ) throws IOException {
        if ( header.size() == 0 ) {
            return;
        }

        LiteralByteString headerLiteral = (LiteralByteString) header;
        Bitmap tileBitmap;
        // try-with-resources closes the stream even if decoding throws.
        try ( InputStream stream = new ByteArrayInputStream( headerLiteral.bytes, headerLiteral.getOffsetIntoBytes(), headerLiteral.size() ) ) {
            tileBitmap = BitmapFactory.decodeStream( stream );
        }
        if ( tileBitmap == null ) {
            return;
        }

        for ( int j = firstIndex; j < tiles.length; j++ ) {
            if ( tiles[ j ] != tiles[ firstIndex ] ) {
                continue;
            }

            // A NaN height becomes 0 before adding, so a cell with only image data still counts as
            // loaded.
            if ( Double.isNaN( heights[ j ] ) ) {
                heights[ j ] = 0;
            }

            long index = indices[ j ];
            // The column comes from the bits above bit 33 of CellIds.toIj(index), and the row from
            // bits 2 to 32. Each is shifted down by 30 minus the grid level, then wrapped by the
            // bitmap size, e.g. width 64 keeps the column in 0 to 63.
            int  u     = (int) ( CellIds.toIj( index ) >>> 33 );
            u = ( u >> ( 30 - params.getGridLevel() ) ) % tileBitmap.getWidth();

            int  v = (int) ( CellIds.toIj( index ) >>> 2 & 0x7fffffff );
            v = ( v >> ( 30 - params.getGridLevel() ) ) % tileBitmap.getHeight();

            heights[ j ] += tileBitmap.getPixel( u, v ) & 0xFF; // low byte of the pixel (u, v)
        }
    }

}
