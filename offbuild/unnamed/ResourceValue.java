/*
 * Reads one custom-attribute element from an XML parser into a typed value and stores it in a map
 * under the attribute's name. parseAttributes walks the styled attributes, keeping the last name
 * and the last value seen along with a type code. It then builds a ResourceValue and lets setValue
 * route the object into the field chosen by IntEnums.ordinal of that code.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.TypedValue;
import android.util.Xml;

import java.util.HashMap;

public final class ResourceValue {

    /**
     * Code that setValue passes through IntEnums.ordinal to pick the field that receives the
     * value.
     */
    public int type;
    /**
     * True only when attribute index 10 supplied the name.
     */
    public boolean allowed = false;
    public float floatValue;
    public int intValue;
    public String stringValue;
    public boolean boolValue;
    public int colorValue;

    /**
     * Copies only the type; allowed is reset and obj must fit that type's field, or the cast in
     * setValue throws.
     */
    public ResourceValue(ResourceValue resourceValue, Object obj) {
        this.allowed = false;
        this.type = resourceValue.type;
        setValue(obj);
    }

    public ResourceValue() {
    }

    public final void setValue(Object obj) {
        // Ordinals 0 and 7 take an Integer into intValue, 1 and 6 a Float into floatValue, 2 and 3
        // an Integer into colorValue, 4 a String and 5 a Boolean; other ordinals change no field.
        int r = IntEnums.ordinal(this.type);
        if (r != 0 && r != 7) {
            if (r == 1) {
                this.floatValue = ((Float) obj).floatValue();
            } else {
                if (r != 2 && r != 3) {
                    if (r == 4) {
                        this.stringValue = (String) obj;
                    } else if (r == 5) {
                        this.boolValue = ((Boolean) obj).booleanValue();
                    } else if (r == 6) {
                        this.floatValue = ((Float) obj).floatValue();
                    }
                } else {
                    this.colorValue = ((Integer) obj).intValue();
                }
            }
        } else {
            this.intValue = ((Integer) obj).intValue();
        }
    }

    public static void parseAttributes(Context context, XmlResourceParser xmlResourceParser, HashMap<String, ResourceValue> hashMap) {
        String string = null;
        int style = 0;
        Object obj = null;
        boolean allowed = false;
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(Xml.asAttributeSet(xmlResourceParser), StyleableAttrs.CUSTOM_ATTRIBUTE);
        int indexCount = obtainStyledAttributes.getIndexCount();
        // A later attribute overwrites an earlier one, so of several value attributes only the
        // last value and type code survive.
        for (int i = 0; i < indexCount; i++) {
            int index = obtainStyledAttributes.getIndex(i);
            if (index == 0) {
                string = obtainStyledAttributes.getString(index);
                if (string != null && string.length() > 0) {
                    // A name of "alpha" becomes the key "Alpha".
                    string = Character.toUpperCase(string.charAt(0)) + string.substring(1);
                }
            } else if (index == 10) {
                // This name is kept as written, without the capitalisation applied at index 0.
                string = obtainStyledAttributes.getString(index);
                allowed = true;
            } else if (index == 1) {
                obj = Boolean.valueOf(obtainStyledAttributes.getBoolean(index, false));
                style = 6;
            } else if (index == 3) {
                obj = Integer.valueOf(obtainStyledAttributes.getColor(index, 0));
                style = 3;
            } else if (index == 2) {
                obj = Integer.valueOf(obtainStyledAttributes.getColor(index, 0));
                style = 4;
            } else if (index == 7) {
                // Unit 1 is the dip unit, so the dimension from getDimension is scaled again by
                // display density.
                obj = Float.valueOf(TypedValue.applyDimension(1, obtainStyledAttributes.getDimension(index, 0.0f), context.getResources().getDisplayMetrics()));
                style = 7;
            } else if (index == 4) {
                obj = Float.valueOf(obtainStyledAttributes.getDimension(index, 0.0f));
                style = 7;
            } else if (index == 5) {
                obj = Float.valueOf(obtainStyledAttributes.getFloat(index, Float.NaN));
                style = 2;
            } else if (index == 6) {
                obj = Integer.valueOf(obtainStyledAttributes.getInteger(index, -1));
                style = 1;
            } else if (index == 9) {
                obj = obtainStyledAttributes.getString(index);
                style = 5;
            } else if (index == 8) {
                int resourceId = obtainStyledAttributes.getResourceId(index, -1);
                if (resourceId == -1) {
                    // Falls back to a plain integer when the attribute is not a resource
                    // reference.
                    resourceId = obtainStyledAttributes.getInt(index, -1);
                }
                obj = Integer.valueOf(resourceId);
                style = 8;
            }
        }
        // Without both a name and a value nothing is stored; an existing entry under the same key
        // is replaced.
        if (string != null && obj != null) {
            ResourceValue resourceValue = new ResourceValue();
            resourceValue.type = style;
            resourceValue.allowed = allowed;
            resourceValue.setValue(obj);
            hashMap.put(string, resourceValue);
        }
        // The TypedArray must not be read after it is recycled.
        obtainStyledAttributes.recycle();
    }
}
