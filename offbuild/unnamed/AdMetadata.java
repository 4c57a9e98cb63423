/*
 * Holds a fixed set of values for one item (content type, id, numbers, texts, resources, bounds,
 * lists and an extension), each assigned once by the single constructor and kept in final fields.
 * The static findItemByKey resolves a string key through two lists: keyIndices pairs keys with
 * integer indexes, and indexedItems holds the entries those indexes point at.
 * NativeAdManager.createDownloadJob reads resources, mainResource, contentType, mode and id from
 * here to decide what to download.
 */
package unnamed;

import java.util.ArrayList;

public final class AdMetadata {

    public final ContentType contentType;
    public final String id;
    public final Long primaryNumber;
    /**
     * Read together with contentType: for MOVIE content only mode 1 keeps mainResource in a
     * download job.
     */
    public final int mode;
    public final ValueHolder holder;
    public final ItemInfo info;
    public final String primaryText;
    public final Resource mainResource;
    public final Long secondaryNumber;
    public final Resource firstResource;
    public final Resource secondResource;
    public final Resource thirdResource;
    public final StorageCallback store;
    public final String secondaryText;
    public final String tertiaryText;
    public final String fourthText;
    public final String fifthText;
    /**
     * Elements are read as KeyIndex; each pairs a key string with the index that findItemByKey
     * then looks up in indexedItems.
     */
    public final ArrayList keyIndices;
    /**
     * Elements are read as IndexedEntry and matched by their index field.
     */
    public final ArrayList indexedItems;
    public final ArrayList extraList;
    public final DisplayOptions options;
    public final Bounds firstBounds;
    public final Bounds secondBounds;
    public final ArrayList moreList;
    public final Attribution attribution;
    public final String lastText;
    /**
     * Scanned in order by NativeAdManager.createDownloadJob; mainResource may appear among these
     * elements and is then filtered by contentType and mode.
     */
    public final ArrayList resources;
    public final Extension extension;

    /**
     * Returns null when key is null, when no KeyIndex carries that key, or when no entry has the
     * matching index. The key scan never stops early, so if a key appears twice the later index
     * wins; the entry scan returns the first entry whose index equals it.
     */
    public static IndexedEntry findItemByKey(AdMetadata adMetadata, String key) {
        if (key != null) {
            ArrayList keys = adMetadata.keyIndices;
            int keyCount = keys.size();
            int itemIdx = 0;
            Integer index = null;
            int keyIdx = 0;
            while (keyIdx < keyCount) {
                Object o = keys.get(keyIdx);
                keyIdx++;
                KeyIndex keyIndex = (KeyIndex) o;
                if (key.equals(keyIndex.key)) {
                    index = keyIndex.index;
                }
            }

            // A key with no match leaves index null, which skips the entry scan entirely.
            if (index != null) {
                ArrayList items = adMetadata.indexedItems;
                int itemCount = items.size();
                while (itemIdx < itemCount) {
                    Object o = items.get(itemIdx);
                    itemIdx++;
                    IndexedEntry item = (IndexedEntry) o;
                    if (index.equals(item.index)) {
                        return item;
                    }
                }
            }
        }

        return null;
    }

    public AdMetadata(ContentType contentType, String id, Long primaryNumber, int mode, ValueHolder holder, ItemInfo info, String primaryText, Resource mainResource, Long secondaryNumber, Resource firstResource, Resource secondResource, Resource thirdResource, StorageCallback store, String secondaryText, String tertiaryText, String fourthText, String fifthText, ArrayList keyIndices, ArrayList indexedItems, ArrayList extraList, DisplayOptions options, Bounds firstBounds, Bounds secondBounds, ArrayList moreList, Attribution attribution, String lastText, ArrayList resources, Extension extension) {
        this.contentType = contentType;
        this.id = id;
        this.primaryNumber = primaryNumber;
        this.mode = mode;
        this.holder = holder;
        this.info = info;
        this.primaryText = primaryText;
        this.mainResource = mainResource;
        this.secondaryNumber = secondaryNumber;
        this.firstResource = firstResource;
        this.secondResource = secondResource;
        this.thirdResource = thirdResource;
        this.store = store;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.keyIndices = keyIndices;
        this.indexedItems = indexedItems;
        this.extraList = extraList;
        this.options = options;
        this.firstBounds = firstBounds;
        this.secondBounds = secondBounds;
        this.moreList = moreList;
        this.attribution = attribution;
        this.lastText = lastText;
        this.resources = resources;
        this.extension = extension;
    }
}
