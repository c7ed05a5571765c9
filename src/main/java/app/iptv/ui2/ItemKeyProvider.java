/*
 * Turns a list index into a key for the item at that position, with mode picking the key's form.
 */
package app.iptv.ui2;

import K4.c_2;
import com.selsarel.player01.data.library.ChannelItem;

import java.util.List;

public final class ItemKeyProvider implements c_2 {
    public final int mode;
    public final List items;

    public ItemKeyProvider(int mode, List items) {
        this.mode = mode;
        this.items = items;
    }

    @Override
    public final Object invoke(Object arg) {
        // The argument must be an Integer within the list's range; otherwise the cast or List.get
        // throws.
        int index = ((Integer) arg).intValue();
        switch (this.mode) {
            // Modes 0 and 2 and every mode not listed append the index to the channel id, e.g. id
            // "abc" at index 3 gives "abc_3", so equal ids at different positions still get
            // different keys.
            case 0:
                return ((ChannelItem) this.items.get(index)).getId() + "_" + index;
            // Returns the element itself, uncast.
            case 1:
                return this.items.get(index);
            case 2:
                return ((ChannelItem) this.items.get(index)).getId() + "_" + index;
            // Modes 3 and 4 use the element's string form plus the index, e.g. "News" at index 1
            // gives "News_1".
            case 3:
                return this.items.get(index) + "_" + index;
            case 4:
                return this.items.get(index) + "_" + index;
            // Modes 5 to 8 return the id alone, so two items with the same id get equal keys.
            case 5:
                return ((ChannelItem) this.items.get(index)).getId();
            case 6:
                return ((ChannelItem) this.items.get(index)).getId();
            case 7:
                return ((ChannelItem) this.items.get(index)).getId();
            case 8:
                return ((ChannelItem) this.items.get(index)).getId();
            default:
                return ((ChannelItem) this.items.get(index)).getId() + "_" + index;
        }
    }
}
