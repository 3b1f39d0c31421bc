/*
 * States of a daily ad task item: done, next to do, or waiting.
 */
package com.melvalia.funnycomic.ui.ad

enum class TaskStatus { COMPLETED, IN_PROGRESS, PENDING }
