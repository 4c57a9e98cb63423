/*
 * Wraps one untyped delegate object and implements many unrelated callback, builder and queue
 * interfaces over it. The kind field records which role an instance plays. Each method casts
 * delegate to the type it expects, so calling a method that does not match the instance's delegate
 * fails with a ClassCastException. Constructors set kind and delegate together, and the int-only
 * constructor builds the delegate itself for some kinds. The static factories resolve and ofChar
 * return instances set up for flag resolution and for string splitting. Apart from the
 * constructor, only toString and onError branch on kind.
 */
package unnamed;

import android.content.ClipData;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Trace;
import android.util.Log;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.five_corp.ad.AdLoader$LoadInterstitialAdCallback;
import com.five_corp.ad.AdLoader$LoadRewardAdCallback;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.protobuf.Internal;

import java.io.Closeable;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.StringTokenizer;
import java.util.UUID;
import java.util.logging.Level;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface;

public class ProxyAdapter implements ValueSource, RootViewProvider, ServiceBindingCallback, CloseSuppressor,
        ContentBuilder, ActivityResultListener, AdLoader$LoadInterstitialAdCallback,
        AdLoader$LoadRewardAdCallback, CodecInputQueue, AudioSinkListener, MenuCallback,
        WebMessageListenerBoundaryInterface {

    /**
     * Volatile so a write by one thread is visible to readers on other threads.
     */
    public static volatile ProxyAdapter instance;

    public static final TimeZoneData sharedFactory = new TimeZoneData(21);

    /**
     * Validates a dot-separated version string by parsing every token as an int. The parsed
     * numbers are discarded, so only the exceptions matter.
     */
    public static void parseVersion(String versionString) {
        try {
            if (versionString.isEmpty()) {
                // Rejected explicitly because StringTokenizer yields zero tokens for empty input,
                // which would otherwise pass without error.
                throw new IllegalArgumentException("Version string is empty");
            }
            StringTokenizer tokenizer = new StringTokenizer(versionString, ".");
            int tokens = tokenizer.countTokens();
            int[] parsed = new int[tokens];
            for (int i = 0; i < tokens; i++) {
                // A non-numeric token, as in "1.x", throws NumberFormatException.
                parsed[i] = Integer.parseInt(tokenizer.nextToken());
            }
        } catch (RuntimeException e) {
            // The empty-string error and NumberFormatException are both RuntimeExceptions, so each
            // is rewrapped here with the whole input string in the message.
            throw new IllegalArgumentException(
                    "Unable to parse HTTP flags version string: `" + versionString + "`",
                    e);
        }
    }

    /**
     * Validates the version first, then examines every flag, and returns an instance of kind 23
     * wrapping the overrides map. All of this runs inside a trace section that is closed on both
     * the success path and the failure path.
     */
    public static ProxyAdapter resolve(FlagSet flags, String version, boolean allowUnknownOverrides) {
        TraceSection.begin("Cronet ResolvedFlags#resolve");
        ProxyAdapter resolved;
        try {
            parseVersion(version);
            HashMap overrides = new HashMap<>();
            // Iterates an unmodifiable view, so the walk itself cannot change the flag map.
            for (Iterator entries = Collections.unmodifiableMap(flags.flags).entrySet().iterator(); entries.hasNext();) {
                Map.Entry pair = (Map.Entry) entries.next();
                try {
                    Iterator it = ((FlagValue) pair.getValue()).values.iterator();
                    if (it.hasNext()) {
                        if (it.next() != null) {
                            throw new ClassCastException();
                        }
                        if (!allowUnknownOverrides) {
                            throw null;
                        }
                        throw null;
                    }
                } catch (RuntimeException e) {
                    // Any failure while examining one flag is rewrapped with that flag's key, so
                    // the message names the entry that failed.
                    throw new IllegalArgumentException(
                            "Unable to resolve HTTP flag `" + ((String) pair.getKey()) + "`",
                            e);
                }
            }
            resolved = new ProxyAdapter(overrides, 23);
        } catch (Throwable e) {
            // On failure the trace section is still ended. An exception from ending it is attached
            // as suppressed, so the original error is the one that propagates.
            try {
                Trace.endSection();
            } catch (Throwable suppressed) {
                e.addSuppressed(suppressed);
            }
            throw e;
        }
        // Reached only on success, after the result has been built.
        Trace.endSection();
        return resolved;
    }

    /**
     * Used by the default constructor branch when the descriptor-based factory cannot be obtained
     * reflectively.
     */
    public static final GeneratedInfoFactory fallbackInfoFactory = new GeneratedInfoFactory(1);
    public static final ExtensionSchemaSource extraSchemaSource = new ExtensionSchemaSource();

    /**
     * Selects this instance's role. It is assigned once in each constructor and never changed.
     */
    public final int kind;
    /**
     * Role-specific target. Each method casts it to the type that method needs.
     */
    public Object delegate;

    public ProxyAdapter(BottomSheetBehavior bsb) {
        kind = 8;
        delegate = bsb;
        new SheetCallback(this, 1);
    }

    /**
     * Kind 10 holds a platform ContentInfo builder. build, setContentUri, setFlags and setExtras
     * all cast delegate back to ContentInfo.Builder.
     */
    public ProxyAdapter(ClipData clip, int flags) {
        kind = 10;
        delegate = PlatformApi.newBuilder(clip, flags);
    }

    /**
     * Kind 16 buffers the stream. recycleBuffer later hands this buffer's backing array to the
     * shared pool.
     */
    public ProxyAdapter(InputStream input) {
        kind = 16;
        delegate = new BufferedStream(input, StreamDefaults.DEFAULT);
    }

    /**
     * Kind 7 requires a non-null client, which onConnectFailed later uses as its receiver.
     */
    public ProxyAdapter(RemoteServiceClient holder) {
        kind = 7;
        Objects.requireNonNull(holder);
        delegate = holder;
    }

    public ProxyAdapter(Object target, int kind) {
        this.kind = kind;
        delegate = target;
    }

    public ProxyAdapter(int kind) {
        this.kind = kind;
        switch (kind) {
            case 3: {
                int runtimeVersion = ProtoRuntime.version;
                // Kind 3 combines the time-zone schema source and the extra source into one
                // composite delegate.
                SchemaSource[] components = new SchemaSource[] { TimeZoneData.schemaSource, extraSchemaSource };
                CompositeSchemaSource composite = new CompositeSchemaSource(components);
                Charset charset = ProtoCharsets.defaultCharset;
                delegate = composite;
                break;
            }
            // Kind 15 starts with a 10-byte ParsableByteArray.
            case 15:
                delegate = new ParsableByteArray(10);
                break;
            // Kind 20 leaves delegate null. Until it is set, toString reports "value not
            // initialized yet" and getValue throws.
            case 20:
                break;
            default: {
                // Every other kind builds a composite factory that lists the generated factory
                // ahead of the descriptor-based one.
                MessageInfoFactory descriptorFactory;
                try {
                    // Looked up by reflection so the code still runs when that class is absent.
                    // Any failure falls back to fallbackInfoFactory.
                    descriptorFactory = (MessageInfoFactory) Class.forName("com.google.protobuf.DescriptorMessageInfoFactory")
                            .getDeclaredMethod("getInstance").invoke(null);
                } catch (Exception e) {
                    descriptorFactory = fallbackInfoFactory;
                }
                MessageInfoFactory[] factories = new MessageInfoFactory[] { GeneratedInfoFactory.shared, descriptorFactory };
                CompositeInfoFactory composite = new CompositeInfoFactory();
                composite.factories = factories;
                delegate = (MessageInfoFactory) Internal.checkNotNull(composite, "messageInfoFactory");
                break;
            }
        }
    }

    /**
     * Builds a kind 25 instance whose delegate is a split factory on one character, ready for
     * splitToList.
     */
    public static ProxyAdapter ofChar(char c) {
        SingleCharMatcher ch = new SingleCharMatcher(c);
        return new ProxyAdapter(new CharSplitFactory(ch, 24), 25);
    }

    public List splitToList(CharSequence sequence) {
        // A null sequence throws NullPointerException here, before any splitting starts.
        sequence.getClass();
        // The factory receives this instance as well as the text, so it can read this splitter's
        // settings.
        Iterator iterator = ((SplitIteratorFactory) delegate).iterator(this, sequence);
        ArrayList list = new ArrayList<>();
        while (true) {
            SplitIterator parts = (SplitIterator) iterator;
            if (!parts.hasNext()) {
                // The loop ends only when the iterator is exhausted. The caller gets an
                // unmodifiable list, and an empty list when nothing is yielded.
                return Collections.unmodifiableList(list);
            }
            list.add((String) parts.next());
        }
    }

    @Override
    public void onEvent(int event) {}

    @Override
    public void closeSuppressed(Closeable closeable, Throwable primaryThrown,
            Throwable cleanupThrown) {
        // When both throwables are the same object, there is nothing to attach.
        if (primaryThrown == cleanupThrown) {
            return;
        }
        try {
            // delegate is a reflective Method, invoked on primaryThrown with cleanupThrown as its
            // argument.
            Method closeSuppressed = (Method) delegate;
            closeSuppressed.invoke(primaryThrown, cleanupThrown);
            return;
        } catch (Throwable t) {
            // If the reflective call fails, the cleanup exception is logged at WARNING rather than
            // lost.
            CloserLog.logger.log(
                    Level.WARNING,
                    "Suppressing exception thrown when closing " + closeable,
                    cleanupThrown);
        }
    }

    @Override
    public ContentPayload build() {
        // Builds the platform ContentInfo and wraps it twice for callers that expect
        // ContentPayload.
        return new ContentPayload(new PlatformContentPayload(((ContentInfo.Builder) delegate).build()));
    }

    @Override
    public void setContentUri(Uri uri) {
        PlatformApi.setLinkUri((ContentInfo.Builder) delegate, uri);
    }

    @Override
    public void setCodecParameters(Bundle parameters) {
        ((MediaCodec) delegate).setParameters(parameters);
    }

    @Override
    public void queueSecureInput(int index, CryptoInfoHolder slice, long presentationTimeUs, int flags) {
        ((MediaCodec) delegate).queueSecureInputBuffer(index, 0, slice.cryptoInfo, presentationTimeUs, flags);
    }

    @Override
    public void queueInput(int index, int size, long presentationTimeUs, int flags) {
        ((MediaCodec) delegate).queueInputBuffer(index, 0, size, presentationTimeUs, flags);
    }

    @Override
    public void flush() {}

    @Override
    public boolean onMenuItemSelected(MenuModel menu, MenuItem item) {
        return false;
    }

    @Override
    public void onMenuModeChange(MenuModel menu) {
        ToolbarActionHost host = (ToolbarActionHost) delegate;
        // When the overflow menu is showing, the panel is reported closed. Otherwise it is
        // reported open, but only if preparing panel 0 succeeds.
        boolean overflowShowing = host.decorToolbar.toolbar.isOverflowMenuShowing();
        Window.Callback windowCallback = host.windowCallback;
        // 108 is the support action bar panel
        if (overflowShowing) {
            windowCallback.onPanelClosed(108, menu);
            return;
        }
        if (windowCallback.onPreparePanel(0, null, menu)) {
            windowCallback.onMenuOpened(108, menu);
        }
    }

    @Override
    public View getRoot() {
        return ((ScrollView) delegate);
    }

    @Override
    public String[] getSupportedFeatures() {
        // Advertises the two WebView features this listener can handle.
        return new String[] { "WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER" };
    }

    @Override
    public void setFlags(int flags) {
        PlatformApi.setFlags((ContentInfo.Builder) delegate, flags);
    }

    @Override
    public void onConnectFailed(ConnectionStatus result) {
        // Status code 0 is treated as resolvable.
        boolean isResolvable = result.statusCode == 0;

        RemoteServiceClient gmsCoreServicesApi = (RemoteServiceClient) delegate;
        if (isResolvable) {
            // The resolvable case retries by requesting the remote service with the client's
            // scopes.
            gmsCoreServicesApi.getRemoteService(null, gmsCoreServicesApi.getScopes());
        } else if (gmsCoreServicesApi.getConnectionFailedListener() != null) {
            gmsCoreServicesApi.getConnectionFailedListener().onConnectionFailed(result);
        }
    }

    @Override
    public void onReset() {}

    @Override
    public void onCountChanged(int count) {}

    @Override
    public void onVolumeChanged(int i, float volumeMultiplier) {}

    public void onMetadata(MetadataItem metadataOutput) {}

    /**
     * Scans user-data blocks, each starting with an identifier byte and a length byte. When no
     * block has identifier 134, the list held in delegate is returned unchanged.
     */
    public List extractCaptionTracks(CaptionDescriptor ccData) {
        List<TrackFormat> captionTracks = (List<TrackFormat>) delegate;
        ParsableByteArray data = new ParsableByteArray((byte[]) ccData.data);
        while (data.bytesLeft() > 0) {
            int userIdentifier = data.readUnsignedByte();
            int userDataTypeCode = data.readUnsignedByte();
            // Computed after the two header bytes are read, so the length counts only the payload.
            int nextUserDataStart = data.position + userDataTypeCode;
            if (userIdentifier == 134) {

                // Each block with identifier 134 replaces the list, so only the last such block's
                // tracks are returned.
                captionTracks = new ArrayList<>();
                // The low 5 bits hold the service count, from 0 to 31.
                int numberOfServices = data.readUnsignedByte() & 31;

                for (int i = 0; i < numberOfServices; i++) {
                    // Each service entry begins with a 3-byte language code.
                    String language = data.readString(3, TextCharsets.languageCharset);

                    int serviceNumberByte = data.readUnsignedByte();
                    // The top bit selects 708. For example, 0x85 gives a 708 track with service
                    // number 0x85 & 63 = 5.
                    boolean digital708 = (serviceNumberByte & 128) != 0;
                    int serviceNumber;
                    String mimeType;

                    if (digital708) {

                        serviceNumber = serviceNumberByte & 63;

                        mimeType = "application/cea-708";
                    } else {

                        mimeType = "application/cea-608";
                        // 608 tracks always use accessibility channel 1.
                        serviceNumber = 1;
                    }

                    // Bit 64 of this byte becomes the single 708 initialization byte, 1 or 0. 608
                    // tracks get no initialization data at all.
                    byte easyReaderByte = (byte) data.readUnsignedByte();
                    // Skips the one byte of the entry that is not used here.
                    data.skipBytes(1);

                    List initialization = digital708
                            ? Collections
                            .singletonList(
                                    (easyReaderByte & 64) != 0 ? new byte[] { 1 } : new byte[] { 0 })
                            : null;

                    FormatBuilder format = new FormatBuilder();
                    format.sampleMimeType = MimeTypeUtil.normalize(mimeType);
                    format.language = language;
                    format.accessibilityChannel = serviceNumber;
                    format.initializationData = initialization;

                    captionTracks.add(new TrackFormat(format));
                }
            }
            // Always jumps to the block end, so unread or unknown bytes in a block are skipped.
            data.setPosition(nextUserDataStart);
        }
        return captionTracks;
    }

    public VideoInfo getVideoInfo() {
        return null;
    }

    @Override
    public void onActivityResult(Object o) {
        ActivityResultData result = (ActivityResultData) o;
        FragmentManager fragmentManager = (FragmentManager) delegate;
        // Pairs each result with the oldest pending launch in the manager's queue.
        LaunchedIntentSenderInfo requestInfo = (LaunchedIntentSenderInfo) fragmentManager.C.pollFirst();
        if (requestInfo == null) {
            // With no pending launch, the result is only logged.
            Log.w(
                    "FragmentManager",
                    "No IntentSenders were started for "
                            + this);
            return;
        } else {
            String who = requestInfo.who;
            int requestCode = requestInfo.requestCode;
            // The target fragment is found by its stored who id and receives the request code
            // saved when the launch was made.
            Fragment targetFragment =
                    fragmentManager.c.c(who);
            if (targetFragment == null) {
                // An unknown id is logged and the result is dropped.
                Log.w(
                        "FragmentManager",
                        "Intent Sender result delivered for unknown Fragment "
                                + who);
            } else {
                targetFragment
                        .onActivityResult(requestCode, result.resultCode, result.data);
            }
        }
    }

    @Override
    public void onError(AdErrorCode result) {
        // Kind 17 reports to an interstitial adapter, and every other kind assumes a rewarded
        // adapter. Both build the same error from the code, the enum name and the ad domain.
        switch (kind) {
            case 17: {
                MediationAdError error = new MediationAdError(result.code, result.name(), "com.five_corp.ad");
                InterstitialAdapter adapter = (InterstitialAdapter) delegate;
                adapter.loadCallback.onFailure(error);
                break;
            }
            default: {
                MediationAdError error = new MediationAdError(result.code, result.name(), "com.five_corp.ad");
                RewardedAdapter adapter = (RewardedAdapter) delegate;
                adapter.loadCallback.onFailure(error);
                break;
            }
        }
    }

    @Override
    public void onLoad(InterstitialAd adHolder) {
        adHolder.getClass();
        InterstitialAdapter adapter = (InterstitialAdapter) delegate;

        // The ad is stored before onSuccess, so the adapter already holds it when the load
        // callback sees it.
        adapter.interstitialAd = adHolder;
        // Sound is enabled unless the extras set enableAdSound to false.
        adHolder.enableSound(adapter.extras.getBoolean("enableAdSound", true));
        // The callback returned by onSuccess is kept, so the forwarders attached below can report
        // ad events to it.
        adapter.adCallback = (ads_mobile_sdk.to1) adapter.loadCallback.onSuccess(adapter);
        InterstitialAd ad = adapter.interstitialAd;
        // Re-reads the field. A null value raises the uninitialized-property error instead of
        // continuing.
        if (ad == null) {
            Objects2.throwUninitialized("interstitialAd");
            throw null;
        }
        AdListenerSlots listeners = ad.listeners;
        AdEventForwarder callback = new AdEventForwarder(adapter, ad, 1);
        listeners.eventListener.set(callback);

        AdViewEventForwarder onCanceledListener =
                new AdViewEventForwarder(
                        adapter,
                        ad,
                        0);
        listeners.viewListener.set(onCanceledListener);
    }

    @Override
    public void onPostMessage(WebView view, InvocationHandler message, Uri sourceOrigin,
            boolean isMainFrame, InvocationHandler replyProxy) {
        // Converts the boundary objects into compat types before the listener sees them.
        WebMessageBoundaryInterface webMessage =
                (WebMessageBoundaryInterface) CompatUtil.castBoundary(WebMessageBoundaryInterface.class, message);
        InvocationHandler[] handlerPorts = webMessage.getPorts();
        MessagePort[] ports = new MessagePort[handlerPorts.length];
        for (int i = 0; i < handlerPorts.length; i++) {
            InvocationHandler handlerPort = handlerPorts[i];
            WebMessagePortBoundaryInterface portBoundaryInterface =
                    (WebMessagePortBoundaryInterface)
                            CompatUtil.castBoundary(
                                    WebMessagePortBoundaryInterface.class,
                                    handlerPort);
            // Each port handler is wrapped in its own MessagePortImpl, in the original order.
            MessagePortImpl webMessagePortImpl = new MessagePortImpl();
            webMessagePortImpl.boundary = portBoundaryInterface;
            ports[i] = webMessagePortImpl;
        }
        WebMessageData webMessageCompat = null;
        // When array buffers are supported, the payload type picks bytes (1) or a string (0). Any
        // other type leaves the message null.
        if (WebViewFeatures.messageArrayBuffer.isSupported()) {
            WebMessagePayloadBoundaryInterface messagePayloadBoundaryInterface =
                    (WebMessagePayloadBoundaryInterface)
                            CompatUtil.castBoundary(
                                    WebMessagePayloadBoundaryInterface.class,
                                    webMessage.getMessagePayload());

            switch (messagePayloadBoundaryInterface.getType()) {
                case 1:
                    byte[] arrayBuffer = messagePayloadBoundaryInterface.getAsArrayBuffer();
                    webMessageCompat = new WebMessageData(arrayBuffer, ports);
                    break;
                case 0:
                    String stringPayload = messagePayloadBoundaryInterface.getAsString();
                    webMessageCompat = new WebMessageData(stringPayload, ports);
                    break;
            }
        } else {

            // Without array buffer support, the message data is read as a string.
            String data = webMessage.getData();
            webMessageCompat = new WebMessageData(data, ports);
        }
        // A null message means the listener is not called.
        if (webMessageCompat != null) {
            final JsReplyProxyBoundaryInterface replyProxyBoundaryInterface =
                    (JsReplyProxyBoundaryInterface)
                            CompatUtil.castBoundary(
                                    JsReplyProxyBoundaryInterface.class,
                                    replyProxy);

            JsReplyProxyImpl jsReplyProxy =
                    (JsReplyProxyImpl)
                            replyProxyBoundaryInterface.getOrCreatePeer(
                                    new JsReplyProxyFactory(
                                            replyProxyBoundaryInterface, 0));
            ((MessageListener) delegate)
                    .onPostMessage(view, webMessageCompat, sourceOrigin, isMainFrame, jsReplyProxy);
        }
    }

    public SettingsHolder getSettings() {
        return (SettingsHolder) delegate;
    }

    public UUID getUuid() {
        return UuidConstants.uuid;
    }

    public int getType() {
        return 1;
    }

    /**
     * Returns the stored Boolean. A null delegate, as on a fresh kind 20 instance, throws
     * IllegalStateException naming the property.
     */
    public Object getValue(Object oldThis, PropertyRef property) {
        property.getClass();
        Boolean notNullValue = (Boolean) delegate;
        if (notNullValue != null) return notNullValue;
        throw new IllegalStateException(
                "Property " + property.getName() + " should be initialized before get.");
    }

    @Override
    public void setExtras(Bundle extras) {
        PlatformApi.setExtras((ContentInfo.Builder) delegate, extras);
    }

    @Override
    public void shutdown() {}

    @Override
    public void start() {}

    @Override
    public String toString() {
        switch (kind) {
            case 20:
                // Only kind 20 prints the NotNullProperty form. Every other kind falls back to
                // Object.toString.
                String valueString =
                        delegate != null
                                ? "value=" + ((Boolean) delegate)
                                : "value not initialized yet";
                return "NotNullProperty(" + valueString + ')';
            default:
                return super.toString();
        }
    }

    public void onAudioSinkError(Exception audioSinkError) {
        // The error is always logged first.
        CompatUtil.logError("MediaCodecAudioRenderer", "Audio sink error", audioSinkError);
        EventDispatcher eventDispatcher = ((AudioRenderer) delegate).eventDispatcher;
        Handler handler = (Handler) eventDispatcher.handler;
        // The error is posted on the dispatcher's handler. When there is no handler, the error is
        // only logged.
        if (handler != null) {
            handler.post(new DispatchTask(eventDispatcher, audioSinkError, 4));
        }
    }

    public void recycleBuffer() {

        BufferPool pool = BufferPool.instance;
        // Takes the backing array of the stream's buffer, so that array can be reused after this
        // stream is done.
        byte[] buffer = ((BufferedStream) delegate).buffer.array();
        buffer.getClass();
        pool.getClass();
        // Holding the pool's lock keeps the size check and the add atomic with respect to other
        // recyclers. For example, with a total of 90, a 20-byte buffer and a limit of 100, 110 is
        // not below the limit, so the buffer is dropped.
        synchronized (pool) {
            int totalSize = pool.totalSize;

            // Only kept while the pool stays under its size limit.
            if (buffer.length + totalSize < PoolLimits.maxTotalSize) {
                // The total grows in the same locked block as the add, so the two stay consistent.
                pool.totalSize = totalSize + buffer.length;
                pool.buffers.addLast(buffer);
            }
        }

    }

    public void onMetadataChanged(MetadataItem metadata) {}

    public void removeItemAt(int index) {
        RecyclerView recyclerView = (RecyclerView) delegate;
        // An index with no child skips the detach notice but still goes to removeViewAt.
        View view = recyclerView.getChildAt(index);
        if (view != null) {
            recyclerView.dispatchChildDetached(view);
            view.clearAnimation();
        }
        recyclerView.removeViewAt(index);
    }

    @Override
    public void onLoad(RewardedAd adHolder) {
        adHolder.getClass();
        RewardedAdapter adapter = (RewardedAdapter) delegate;

        adapter.rewardedAd = adHolder;
        adHolder.enableSound(adapter.extras.getBoolean("enableAdSound", true));
        // Same order as the interstitial path, but with rewarded forwarder variants 2 and 1.
        adapter.adCallback = (RewardedAdCallback) adapter.loadCallback.onSuccess(adapter);
        RewardedAd ad = adapter.rewardedAd;
        if (ad == null) {
            Objects2.throwUninitialized("rewardedAd");
            throw null;
        }
        AdListenerSlots listeners = ad.listeners;
        AdEventForwarder callback = new AdEventForwarder(adapter, ad, 2);
        listeners.eventListener.set(callback);

        AdViewEventForwarder onCanceledListener =
                new AdViewEventForwarder(
                        adapter,
                        ad,
                        1);
        listeners.viewListener.set(onCanceledListener);
    }

}
