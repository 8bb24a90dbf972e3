/*
 * Holds the views of a card: a CardView root, two visibility groups, four images and a label, all
 * supplied ready-made through the constructor. getRoot returns the card.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

public final class CardItemBinding implements ViewBinding {
    public final CardView cardView;
    /**
     * A ConstraintLayout Group, so setting its visibility changes every view it references at
     * once; which views those are is set by the layout, not here.
     */
    public final Group firstGroup;
    public final Group secondGroup;
    public final ImageView firstImage;
    public final ImageView secondImage;
    public final ImageView thirdImage;
    public final ImageView fourthImage;
    public final TextView labelText;

    /**
     * Only the card, the groups, the four images and the label become fields; a caller that needs
     * the barrier, guidelines, inner layout, focus view or spacers must find them in the tree
     * under getRoot.
     */
    public CardItemBinding(CardView cardView,
                    Barrier labelBarrier,
                    Group firstGroup,
                    Group secondGroup,
                    Guideline guidelineStart,
                    Guideline guidelineEnd,
                    ImageView firstImage,
                    ImageView secondImage,
                    ImageView thirdImage,
                    ImageView fourthImage,
                    ConstraintLayout contentLayout,
                    View focusView,
                    Space leftSpacer,
                    Space rightSpacer,
                    TextView labelText) {
        this.cardView = cardView;
        this.firstGroup = firstGroup;
        this.secondGroup = secondGroup;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.fourthImage = fourthImage;
        this.labelText = labelText;
    }

    @Override
    public View getRoot() {
        return cardView;
    }
}
