package unit2

/** A complete click's request, passed on as the completion step takes it. */
object CompleteTriggerMapper : (SingleUnitViewModel.UnitLoadRequest) -> SingleUnitViewModel.UnitLoadRequest {

    override fun invoke(request: SingleUnitViewModel.UnitLoadRequest) = request
}
