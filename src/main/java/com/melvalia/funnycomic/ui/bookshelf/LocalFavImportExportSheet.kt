/*
 * Bottom sheet with import and export items, where a tap closes the sheet and then runs the
 * parent's callback. Its view binding exists only between onCreateView and onDestroyView.
 */
package com.melvalia.funnycomic.ui.bookshelf

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melvalia.funnycomic.databinding.BottomSheetLocalFavImportExportBinding
import com.melvalia.funnycomic.util.dismissIfRestored
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** 匯入 / 匯出選單：點選後關閉並回呼，實際行為由父層提供。 */
class LocalFavImportExportSheet(
    private val onImport: () -> Unit,
    private val onExport: () -> Unit
) : BottomSheetDialogFragment() {
    /** The system uses this to restore the sheet, which then closes at once (see onViewCreated). */
    constructor() : this({}, {})

    private var _binding: BottomSheetLocalFavImportExportBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = BottomSheetLocalFavImportExportBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A restored sheet holds only the empty callbacks, so it returns before wiring clicks.
        if (dismissIfRestored(savedInstanceState)) return
        // Allowing state loss keeps the dismiss from throwing if the host's state is already
        // saved.
        binding.itemImport.setOnClickListener { dismissAllowingStateLoss(); onImport() }
        binding.itemExport.setOnClickListener { dismissAllowingStateLoss(); onExport() }
    }

    /**
     * Clears the binding so the sheet stops holding the destroyed view tree.
     */
    override fun onDestroyView() { super.onDestroyView(); _binding = null }
}
