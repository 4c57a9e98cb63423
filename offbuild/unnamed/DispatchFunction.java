package unnamed;

import android.content.res.Resources;
import android.location.Location;
import android.util.Log;

import com.evlezo.common.MainCompassActivity;
import com.evlezo.mobile.MainMobileActivity;
import com.unity3d.ads.adplayer.FullScreenWebViewDisplay;
import com.unity3d.ads.core.data.datasource.UniversalRequestDataStoreProvider;
import com.unity3d.services.core.di.ServiceProvider;
import com.unity3d.services.core.di.ServicesRegistry;

import java.util.Map;

/**
 * Each instance handles one conversion, chosen by kind at construction; any kind outside 0 to 19,
 * negative ones included, falls through to the data store request branch.
 */
public final class DispatchFunction implements Continuation2 {
    public final int kind;

    /**
     * The descriptor argument is ignored, so this always builds the type argument formatter of
     * kind 19.
     */
    public DispatchFunction(TypeDescriptor typeDescriptor) {
        this.kind = 19;
    }

    public DispatchFunction(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                ParsedElement element = (ParsedElement) obj;
                // Non-object elements give null rather than a cast failure.
                return element instanceof ParsedObject ? (ParsedObject) element : null;
            case 1:
                WebViewRequest webViewRequest = (WebViewRequest) obj;
                return FullScreenWebViewDisplay.f(webViewRequest);
            case 2:
                Holder holder = (Holder) obj;
                return holder.value;
            case 3:
                SchemaBuilder schemaBuilder = (SchemaBuilder) obj;
                // Acts as a null check, so a null builder throws before anything is registered.
                schemaBuilder.getClass();
                elementFactory elementfactory = new elementFactory(3);
                // The five names are paired in order with factory kinds 3 to 7.
                SchemaBuilder.register(schemaBuilder, "JsonPrimitive", new ElementBuilder(elementfactory));
                elementFactory elementfactory2 = new elementFactory(4);
                SchemaBuilder.register(schemaBuilder, "JsonNull", new ElementBuilder(elementfactory2));
                elementFactory elementfactory3 = new elementFactory(5);
                SchemaBuilder.register(schemaBuilder, "JsonLiteral", new ElementBuilder(elementfactory3));
                elementFactory elementfactory4 = new elementFactory(6);
                SchemaBuilder.register(schemaBuilder, "JsonObject", new ElementBuilder(elementfactory4));
                elementFactory elementfactory5 = new elementFactory(7);
                SchemaBuilder.register(schemaBuilder, "JsonArray", new ElementBuilder(elementfactory5));
                return UnitValue.INSTANCE;
            case 4:
                Map.Entry<String, JsonTreeElement> entry = (Map.Entry) obj;
                entry.getClass();
                String key = entry.getKey();
                JsonTreeElement value = entry.getValue();
                StringBuilder sb = new StringBuilder();
                // Writes the key quoted and escaped
                StringEscaper.escapeInto(sb, key);
                sb.append(':');
                // The value is appended through its own string form, so a key a with value 1 gives
                // "a":1.
                sb.append((Object) value);
                return sb.toString();
            case 5:
                SunMoonParams sunMoonParams = (SunMoonParams) obj;
                Boolean sunMoonEnabled = sunMoonParams.sunMoonEnabled;
                Pair2 pair2 = new Pair2("use_sun_moon", sunMoonEnabled);
                Boolean moonPathEnabled = sunMoonParams.moonPathEnabled;
                Pair2 pair22 = new Pair2("use_moon_path", moonPathEnabled);
                Location location = sunMoonParams.location;
                // A latitude of exactly 0 counts as northern. With no location the key is still
                // present, mapped to null.
                Object valueOf = location != null ? Boolean.valueOf(location.getLatitude() >= 0.0d) : null;
                Pair2 pair23 = new Pair2("is_viewing_from_northern_hemisphere", valueOf);
                MoonPhase moonPhase = sunMoonParams.moonPhase;
                Pair2 pair24 = new Pair2("moon_phase", moonPhase);
                return MapFactory.of(pair2, pair22, pair23, pair24);
            case 6:
                SunMoonParams sunMoonParams2 = (SunMoonParams) obj;
                return new MoonPathParams(sunMoonParams2.sunMoonEnabled, sunMoonParams2.moonPathDistance);
            case 7:
                androidx.fragment.app.l fragment = (androidx.fragment.app.l) obj;
                int defaultFragmentId = MainCompassActivity.defaultFragmentId;
                String tag = fragment.getTag();
                return tag != null ? tag : "<no-tag>";
            case 8:
                androidx.fragment.app.l fragment2 = (androidx.fragment.app.l) obj;
                int initialValue = MainMobileActivity.initialValue;
                String tag2 = fragment2.getTag();
                return tag2 != null ? tag2 : "<no-tag>";
            case 9:
                androidx.fragment.app.l fragment3 = (androidx.fragment.app.l) obj;
                int initialValue2 = MainMobileActivity.initialValue;
                String tag3 = fragment3.getTag();
                return tag3 != null ? tag3 : "<no-tag>";
            case 10:
                androidx.fragment.app.l fragment4 = (androidx.fragment.app.l) obj;
                int initialValue3 = MainMobileActivity.initialValue;
                String tag4 = fragment4.getTag();
                return tag4 != null ? tag4 : "<no-tag>";
            case 11:
                Holder holder2 = (Holder) obj;
                return holder2.tag;
            case 12:
                Database database = (Database) obj;
                // Only the newest row by id is read; an empty table gives a null result.
                Cursor2 mapParamsCursor = database.query("SELECT * FROM MapParams ORDER BY id DESC LIMIT 1");
                Object entity = null;
                try {
                    int idIndex = StatementUtils.columnIndexOrThrow(mapParamsCursor, "id");
                    int valueIndex = StatementUtils.columnIndexOrThrow(mapParamsCursor, "value");
                    if (mapParamsCursor.moveToNext()) {
                        // Ids beyond the int range are truncated by the cast.
                        int id = (int) mapParamsCursor.getLong(idIndex);
                        // A SQL NULL value passes null bytes to the parser.
                        byte[] bytes = mapParamsCursor.isNull(valueIndex) ? null : mapParamsCursor.getBlob(valueIndex);
                        MapParams mapParams = null;
                        try {
                            mapParams = MapParams.parseFrom(bytes);
                        } catch (InvalidMessageException e) {
                            Log.e("MapParamsEntity", "Unable to parse map params.");
                        }
                        // The entity is still built when parsing fails, with null params, so
                        // callers must handle that.
                        entity = new MapParamsEntity(id, mapParams);
                    }
                } finally {
                    // Runs even when a column lookup throws, so the cursor is never left open.
                    mapParamsCursor.close();
                }
                return entity;
            case 13:
                ReflectType reflectType = (ReflectType) obj;
                reflectType.getClass();
                TypeSerializer serializer = SerializerLookup.findSerializer(reflectType);
                if (serializer == null && ClassMapping.javaClassOf(reflectType).isInterface()) {
                    // Interfaces without a registered serializer are handled polymorphically
                    return new PolymorphicTypeSerializer(reflectType);
                }
                return serializer;
            case 14:
                ReflectType reflectType2 = (ReflectType) obj;
                reflectType2.getClass();
                TypeSerializer serializer2 = SerializerLookup.findSerializer(reflectType2);
                if (serializer2 == null) {
                    serializer2 = ClassMapping.javaClassOf(reflectType2).isInterface() ? new PolymorphicTypeSerializer(reflectType2) : null;
                }
                // Same lookup as kind 13, but the result is wrapped to accept null; a
                // non-interface with no serializer still yields null.
                return serializer2 != null ? SerializerWrappers.nullable(serializer2) : null;
            case 15:
                return ServiceProvider.h((ServicesRegistry) obj);
            case 16:
                Resources resources = (Resources) obj;
                resources.getClass();
                // True when the UI is in night mode
                return (resources.getConfiguration().uiMode & 48) == 32;
            case 17:
                Cursor2 cursor = (Cursor2) obj;
                cursor.getClass();
                // Each call moves the cursor forward by one row, so repeated calls consume rows.
                return Boolean.valueOf(cursor.moveToNext());
            case 18:
                Cursor2 cursor2 = (Cursor2) obj;
                cursor2.getClass();
                GrowableList ids = new GrowableList();
                while (cursor2.moveToNext()) {
                    // Only column 0 is read, and each value is narrowed to int.
                    ids.add((int) cursor2.getLong(0));
                }
                return ListFactory.build(ids);
            case 19:
                TypeArgument typeArgument = (TypeArgument) obj;
                typeArgument.getClass();
                Variance variance = typeArgument.variance;
                // A missing variance marks a star projection.
                if (variance == null) {
                    return "*";
                }
                TypeRef typeRef = typeArgument.type;
                TypeDescriptor typeDescriptor = typeRef instanceof TypeDescriptor ? (TypeDescriptor) typeRef : null;
                String describe = typeDescriptor != null ? typeDescriptor.describe(true) : String.valueOf(typeRef);
                // Ordinals 0, 1 and 2 map to no prefix, "in" and "out", so reordering the enum
                // changes the output.
                switch (variance.ordinal()) {
                    case 0:
                        return describe;
                    case 1:
                        return "in ".concat(describe);
                    case 2:
                        return "out ".concat(describe);
                    default:
                        // Any other ordinal is treated as impossible.
                        Invariants.fail();
                        return null;
                }
            default:
                DataStoreRequest dataStoreRequest = (DataStoreRequest) obj;
                return UniversalRequestDataStoreProvider.b(dataStoreRequest);
        }
    }
}
