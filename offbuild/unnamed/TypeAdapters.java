/*
 * Builds a fixed set of adapter objects when the class is first initialized and publishes each one
 * through a public static final field. The static block creates an adapter and usually pairs it
 * with the class it handles, in one of two shapes. A SingleTypeFactory takes one class, one
 * adapter and a 0 or 1 flag. A PrimitiveTypeFactory takes a primitive class, its boxed class and a
 * shared adapter. A few fields instead hold a ready-made shared instance or a factory built with
 * no arguments. The fields are final and set only in the static block, so callers only read them.
 */
package unnamed;

import java.net.InetAddress;
import java.net.URI;
import java.net.URL;
import java.util.BitSet;
import java.util.Currency;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicIntegerArray;

/**
 * Abstract holder used only through its static fields, all built once when the class is
 * initialized.
 */
public abstract class TypeAdapters {
    /**
     * Every field is final and has no initializer, so Java requires the static block to assign
     * each one exactly once. Adding a field without a matching assignment below, or assigning one
     * twice, fails to compile.
     */
    public static final SingleTypeFactory CLASS_FACTORY;
    public static final SingleTypeFactory BIT_SET_FACTORY;
    public static final BooleanTypeAdapter BOOLEAN_AS_STRING;
    public static final PrimitiveTypeFactory BOOLEAN_FACTORY;
    public static final PrimitiveTypeFactory BYTE_FACTORY;
    public static final PrimitiveTypeFactory SHORT_FACTORY;
    public static final PrimitiveTypeFactory INTEGER_FACTORY;
    public static final SingleTypeFactory ATOMIC_INTEGER_FACTORY;
    public static final SingleTypeFactory ATOMIC_BOOLEAN_FACTORY;
    public static final SingleTypeFactory ATOMIC_INTEGER_ARRAY_FACTORY;
    public static final NumberTypeFactory NUMBER_TYPE_FACTORY;
    public static final PrimitiveTypeFactory CHARACTER_FACTORY;
    public static final StringBuilderPlaceholder STRING_BUILDER_FACTORY_PLACEHOLDER;
    public static final StringBuilderFactory STRING_BUILDER_FACTORY;
    public static final StringBufferPlaceholder STRING_BUFFER_FACTORY_PLACEHOLDER;
    public static final SingleTypeFactory STRING_FACTORY;
    public static final SingleTypeFactory STRING_BUILDER_TYPE_FACTORY;
    public static final SingleTypeFactory STRING_BUFFER_TYPE_FACTORY;
    public static final SingleTypeFactory URL_FACTORY;
    public static final SingleTypeFactory URI_FACTORY;
    public static final SingleTypeFactory INET_ADDRESS_FACTORY;
    public static final SingleTypeFactory UUID_FACTORY;
    public static final SingleTypeFactory CURRENCY_FACTORY;
    public static final TypeAdapterWrapper JSON_ELEMENT_FACTORY;
    public static final SingleTypeFactory LOCALE_FACTORY;
    public static final CalendarPlaceholder CALENDAR_PLACEHOLDER;
    public static final SingleTypeFactory CALENDAR_FACTORY;
    public static final EnumTypeFactory ENUM_FACTORY;

    static {
        // Several entries register the adapter returned by a factory's build() call rather than
        // the factory object itself. That factory instance is not kept after the call.
        NullSafeTypeAdapter build = new ClassAdapterFactory().build();
        Class cls = Class.class;
        // The last argument is 0 here and for most factories. Only the InetAddress and
        // CalendarImpl factories and JSON_ELEMENT_FACTORY pass 1, so keep that value when moving
        // entries.
        CLASS_FACTORY = new SingleTypeFactory(cls, build, 0);
        NullSafeTypeAdapter build2 = new BitSetAdapterFactory().build();
        Class cls2 = BitSet.class;
        BIT_SET_FACTORY = new SingleTypeFactory(cls2, build2, 0);
        BooleanAdapter booleanAdapter = new BooleanAdapter();
        // BOOLEAN_AS_STRING is a separate BooleanTypeAdapter. The BooleanAdapter from the line
        // above goes only into BOOLEAN_FACTORY, so the two fields never share an adapter object.
        BOOLEAN_AS_STRING = new BooleanTypeAdapter();
        // Boolean.TYPE is the primitive boolean class, which is a different Class object from
        // Boolean.class, so the factory is handed both.
        Class cls3 = Boolean.TYPE;
        Class cls4 = Boolean.class;
        // Each PrimitiveTypeFactory receives both the primitive and the boxed class together with
        // one adapter.
        BOOLEAN_FACTORY = new PrimitiveTypeFactory(cls3, cls4, booleanAdapter);
        ByteAdapter byteAdapter = new ByteAdapter();
        Class cls5 = Byte.TYPE;
        Class cls6 = Byte.class;
        BYTE_FACTORY = new PrimitiveTypeFactory(cls5, cls6, byteAdapter);
        ShortAdapter shortAdapter = new ShortAdapter();
        Class cls7 = Short.TYPE;
        Class cls8 = Short.class;
        SHORT_FACTORY = new PrimitiveTypeFactory(cls7, cls8, shortAdapter);
        IntegerAdapter integerAdapter = new IntegerAdapter();
        Class cls9 = Integer.TYPE;
        Class cls10 = Integer.class;
        INTEGER_FACTORY = new PrimitiveTypeFactory(cls9, cls10, integerAdapter);
        NullSafeTypeAdapter build3 = new AtomicIntegerAdapterFactory().build();
        Class cls11 = AtomicInteger.class;
        ATOMIC_INTEGER_FACTORY = new SingleTypeFactory(cls11, build3, 0);
        NullSafeTypeAdapter build4 = new AtomicBooleanAdapterFactory().build();
        Class cls12 = AtomicBoolean.class;
        ATOMIC_BOOLEAN_FACTORY = new SingleTypeFactory(cls12, build4, 0);
        NullSafeTypeAdapter build5 = new AtomicIntegerArrayAdapterFactory().build();
        Class cls13 = AtomicIntegerArray.class;
        ATOMIC_INTEGER_ARRAY_FACTORY = new SingleTypeFactory(cls13, build5, 0);
        // NUMBER_TYPE_FACTORY is built with no class, adapter or flag argument, unlike the
        // SingleTypeFactory and PrimitiveTypeFactory entries around it.
        NUMBER_TYPE_FACTORY = new NumberTypeFactory();
        new FloatAdapter();
        new DoubleAdapter();
        CharacterAdapter characterAdapter = new CharacterAdapter();
        Class cls14 = Character.TYPE;
        Class cls15 = Character.class;
        CHARACTER_FACTORY = new PrimitiveTypeFactory(cls14, cls15, characterAdapter);
        StringAdapter stringAdapter = new StringAdapter();
        // These three objects are stored only in their own fields. The StringBuilder and
        // StringBuffer entries further down are built from fresh StringBuilderAdapter and
        // StringBufferAdapter instances, not from these objects.
        STRING_BUILDER_FACTORY_PLACEHOLDER = new StringBuilderPlaceholder();
        STRING_BUILDER_FACTORY = new StringBuilderFactory();
        STRING_BUFFER_FACTORY_PLACEHOLDER = new StringBufferPlaceholder();
        Class cls16 = String.class;
        STRING_FACTORY = new SingleTypeFactory(cls16, stringAdapter, 0);
        Class cls17 = StringBuilder.class;
        // The adapter is constructed inline here, and each adapter object created in this block is
        // handed to one factory only.
        STRING_BUILDER_TYPE_FACTORY = new SingleTypeFactory(cls17, new StringBuilderAdapter(), 0);
        Class cls18 = StringBuffer.class;
        STRING_BUFFER_TYPE_FACTORY = new SingleTypeFactory(cls18, new StringBufferAdapter(), 0);
        Class cls19 = URL.class;
        URL_FACTORY = new SingleTypeFactory(cls19, new UrlAdapter(), 0);
        Class cls20 = URI.class;
        URI_FACTORY = new SingleTypeFactory(cls20, new UriAdapter(), 0);
        Class cls21 = InetAddress.class;
        INET_ADDRESS_FACTORY = new SingleTypeFactory(cls21, new InetAddressAdapter(), 1);
        Class cls22 = UUID.class;
        UUID_FACTORY = new SingleTypeFactory(cls22, new UuidAdapter(), 0);
        Class cls23 = Currency.class;
        NullSafeTypeAdapter build6 = new CurrencyAdapterFactory().build();
        CURRENCY_FACTORY = new SingleTypeFactory(cls23, build6, 0);
        // This is the only TypeAdapterWrapper entry. It receives an adapter and the flag but no
        // Class argument, unlike SingleTypeFactory.
        JSON_ELEMENT_FACTORY = new TypeAdapterWrapper(new WrappedAdapter(), 1);
        Class cls24 = Locale.class;
        LOCALE_FACTORY = new SingleTypeFactory(cls24, new LocaleAdapter(), 0);
        // Takes the shared singleton instead of constructing a new object, so CALENDAR_PLACEHOLDER
        // and the adapter given to CALENDAR_FACTORY on the next statement are the same instance.
        CALENDAR_PLACEHOLDER = CalendarPlaceholder.INSTANCE;
        // Reads CALENDAR_PLACEHOLDER, so this must stay after the assignment above. Moved earlier,
        // it would receive null.
        CALENDAR_FACTORY = new SingleTypeFactory(CalendarImpl.class, CALENDAR_PLACEHOLDER, 1);
        // Like the calendar placeholder, the enum entry stores a shared INSTANCE directly, with no
        // class or flag argument.
        ENUM_FACTORY = EnumFactoryHolder.INSTANCE;
    }
}
