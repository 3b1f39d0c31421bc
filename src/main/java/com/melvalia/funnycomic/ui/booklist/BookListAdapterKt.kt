package com.melvalia.funnycomic.ui.booklist
