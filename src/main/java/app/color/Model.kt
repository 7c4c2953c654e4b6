/*
 * Names color models along with the component count each color carries.
 */
package app.color

/** The color model of a [ColorSpace]: how many components its colors have. */
enum class Model(val componentCount: Int) {
    Rgb(3),
    Xyz(3),
    Lab(3),
    Cmyk(4),
}
