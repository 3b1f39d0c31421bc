/*
 * Lists image routes in a bottom sheet and marks the route that matches the current one. Tapping a
 * row passes that route to the callback and then dismisses the sheet. The inner adapter reads the
 * sheet's routes, currentRoute and callback directly, so it needs no data of its own. An instance
 * the system recreates gets an empty list and a blank route from the no-arg constructor, and its
 * setup stops early.
 */
package com.melvalia.funnycomic.ui.reader

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvalia.funnycomic.data.network.ImageRoute
import com.melvalia.funnycomic.databinding.BottomSheetReaderRouteBinding
import com.melvalia.funnycomic.databinding.ItemRouteBinding
import com.melvalia.funnycomic.util.NightModeManager
import com.melvalia.funnycomic.util.dismissIfRestored
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * 图片线路选择抽屉
 */
class ReaderRouteBottomSheet(
    private val routes: List<ImageRoute>,
    private val currentRoute: ImageRoute,
    private val onRouteSelected: (ImageRoute) -> Unit
) : BottomSheetDialogFragment() {

    /** The system uses this to restore the sheet, which then closes at once (see onViewCreated). */
    constructor() : this(emptyList(), ImageRoute("", "", "", ""), {})

    private var _binding: BottomSheetReaderRouteBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BottomSheetReaderRouteBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // 导航栏颜色固定为白色
        dialog?.window?.navigationBarColor = 0xFFFFFFFF.toInt()
        NightModeManager.applyToDialog(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A restored instance returns here before the RecyclerView gets a layout manager or
        // adapter.
        if (dismissIfRestored(savedInstanceState)) return
        binding.rvRoutes.layoutManager = LinearLayoutManager(requireContext())
        binding.rvRoutes.adapter = RouteAdapter()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private inner class RouteAdapter : RecyclerView.Adapter<RouteAdapter.VH>() {

        /**
         * Keeps the row's binding so that onBindViewHolder can fill it without looking views up.
         */
        inner class VH(val binding: ItemRouteBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val binding = ItemRouteBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return VH(binding)
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            val route = routes[position]
            // Routes are matched only by baseUrl, so every route that shares the current baseUrl
            // shows the check.
            val isSelected = route.baseUrl == currentRoute.baseUrl
            // A blank desc shows only the name. Otherwise the label reads as the name, a dot, then
            // the desc.
            holder.binding.tvRouteLabel.text = if (route.desc.isBlank()) route.name else "${route.name}  ·  ${route.desc}"
            // INVISIBLE still keeps the icon's space, so rows do not shift when the check moves.
            holder.binding.ivRouteCheck.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
            // The listener is set again on each bind, so a recycled holder always sends the route
            // at its current position.
            holder.binding.root.setOnClickListener {
                onRouteSelected(route)
                dismiss()
            }
        }

        /**
         * The count comes straight from the constructor list, which this sheet never changes.
         */
        override fun getItemCount() = routes.size
    }

    companion object {
        const val TAG = "ReaderRouteBottomSheet"
    }
}
