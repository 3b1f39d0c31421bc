package com.melvalia.funnycomic.ui.audiodrama
