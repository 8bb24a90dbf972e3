package components

/** The component that CommonUtils' provider creates; it holds no state of its own. */
class ComponentImpl
