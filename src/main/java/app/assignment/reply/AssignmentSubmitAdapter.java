package app.assignment.reply;


import app.rx.transform.Transformer;
import app.bridge.UnitsFacade;
import app.util4.AppUtils;

/**
 * Which type owner must be depends on the call. apply expects MessageRepository for mode 1 and
 * UnitsFacade otherwise. submitCompletion always expects ReplyViewModel.
 * (Mode 1 and submitCompletion, which nothing creates, are in AssignmentSubmitAdapterLeftOut.)
 */
public final class AssignmentSubmitAdapter implements Transformer {

    public final int mode;
    public final Object owner;
    public final int unitId;

    public AssignmentSubmitAdapter(Object owner, int unitId, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.unitId = unitId;
    }

    /**
     * obj must be a LikeState, or the cast throws. Mode 1 pairs the all-folder message stream with
     * the VARIANT_12 mapper. Other modes fetch the unit by unitId.
     */
    @Override
    public final Object apply(Object obj) {
        switch (mode) {
            default:
                UnitsFacade unitsFacade = (UnitsFacade) owner;
                int i3 = unitId;
                kotlin.Unit likeState2 = (kotlin.Unit) obj;
                AppUtils.checkNotNullParameter(unitsFacade, "this$0");
                return unitsFacade.fetchUnit(i3);
        }
    }

}
