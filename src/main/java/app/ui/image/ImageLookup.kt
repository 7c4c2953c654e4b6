package app.ui.image

import app1001.common.domain.model.Image

/** The first image of [type] among [images], or null when the asset has none of that type. */
fun findImage(images: List<Image>, type: Image.Type): Image? = images.firstOrNull { it.type == type }
