package app.home

import app1001.common.domain.model.Asset

/** What a CMS page does with an asset to play (continue watching, live now). */
typealias CmsContentMapping = (Asset) -> Unit
