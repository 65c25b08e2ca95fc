package com.dalnezo.app.android.editor.editor.organize_pages

import android.view.LayoutInflater
import android.view.ViewGroup
import unnamed.ActivityEditorPagesBinding

/** The organize pages screen's binding inflater (`ActivityEditorPagesBinding::inflate`). */
fun interface OrganizePagesActivityInflater : (LayoutInflater, ViewGroup?, Boolean) -> ActivityEditorPagesBinding
