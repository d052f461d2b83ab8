/*
 * Keeps a horizontal scroll position in saved view state: writeToParcel writes the superclass
 * state and then the position as an int, and the Parcel constructor reads them back in that order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * A {@link Parcelable} representing the scroll state of a horizontal scroll view.
 */
public final class ScrollSavedState extends View.BaseSavedState {
    /**
     * The scroll position.
     */
    public int scrollPosition;

    public ScrollSavedState(Parcelable superState) {
        super(superState);
    }

    public ScrollSavedState(Parcel source) {
        super(source);
        // This read must follow super(source) so it takes the int written after the superclass
        // state.
        scrollPosition = source.readInt();
    }

    @Override
    public final String toString() {
        return "HorizontalScrollView.SavedState{"
                + Integer.toHexString(System.identityHashCode(this))
                + " scrollPosition=" + scrollPosition + "}";
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(scrollPosition);
    }

    public static final Parcelable.Creator<ScrollSavedState> CREATOR = new SavedStateCreator(12);
}
