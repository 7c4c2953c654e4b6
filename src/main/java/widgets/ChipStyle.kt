package widgets

/** The style a chip may be given; SubscriptionChip takes it (its restart passes none). */
class ChipStyle
