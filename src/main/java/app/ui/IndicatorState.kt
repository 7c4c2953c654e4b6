/*
 * A three-way choice that code-entry cells read to pick their marking.
 */
package app.ui

/**
 * How a code-entry cell marks itself: [None] draws no indicator, [Line] an underline along the
 * cell's bottom edge, [Border] an outline around the cell's shape.
 */
enum class IndicatorState {
    None,
    Line,
    Border,
}
