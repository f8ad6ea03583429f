package com.belnotor.android.entity

/** The bookmark row under the package name BookmarkFragment imports it by. */
typealias BookmarkEntity = app.news.model.BookmarkEntity
