/*
 * Shows the cities held by the activity-scoped HomeViewModel in a dialog and lets the user pick
 * one. initRecyclerView must run before observeViewModel, because the observer uses the skeleton
 * and adapter it creates. While loading, a shimmer placeholder covers the list. On success the
 * list is filled, or an empty view appears if there are no cities. On error a toast appears and
 * the dialog closes, and picking a city hands it to the view model and closes the dialog.
 */
package com.brarizo.sejasa.customerapp.modules.main.home.v2.citylist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.faltenreich.skeletonlayout.Skeleton
import com.faltenreich.skeletonlayout.SkeletonConfig
import com.faltenreich.skeletonlayout.applySkeleton
import com.faltenreich.skeletonlayout.mask.SkeletonShimmerDirection
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.core.data.Resource
import com.brarizo.sejasa.customerapp.core.domain.model.City
import com.brarizo.sejasa.customerapp.databinding.FragmentCityListDialogBinding
import com.brarizo.sejasa.customerapp.modules.main.home.v2.HomeViewModel
import com.brarizo.sejasa.customerapp.core.base.BaseDialogFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseDialogFragment::class)
class CityListDialogFragment : Hilt_CityListDialogFragment<FragmentCityListDialogBinding>() {

    private lateinit var loadingView: Skeleton
    private lateinit var cityAdapter: CityListAdapter

    /**
     * Scoped to the host activity, so a city chosen here is visible to anything else in that
     * activity using the same view model.
     */
    private val viewModel: HomeViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Swaps the default dialog window background for an inset drawable.
        dialog!!.window?.setBackgroundDrawableResource(R.drawable.dialog_inset)
        mBinding = FragmentCityListDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Width fills the screen while height follows the list's content; reapplied each time the
        // dialog starts.
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Order matters: observer callbacks touch loadingView and cityAdapter, which are lateinit
        // and would throw if not yet assigned.
        initRecyclerView()
        observeViewModel()
    }

    private fun observeViewModel() {
        viewModel.listAvailableCities.observe(viewLifecycleOwner) {
            when (it) {
                is Resource.Loading -> {
                    loadingView.showSkeleton()
                    // Hides the empty view in case an earlier empty result left it showing.
                    viewOnEmptyLocation(false)
                    binding.viewLoading.root.visibility = View.VISIBLE
                }
                is Resource.Success -> {
                    loadingView.showOriginal()
                    binding.viewLoading.root.visibility = View.INVISIBLE

                    // An empty list leaves the adapter untouched and shows the empty view instead.
                    if (it.data!!.isNotEmpty()) {
                        cityAdapter.setListData(it.data)
                    } else {
                        viewOnEmptyLocation(true)
                    }

                    // Adapter and a new layout manager are assigned on every success emission,
                    // including empty ones.
                    binding.rvCityList.apply {
                        adapter = cityAdapter
                        layoutManager = LinearLayoutManager(this.context)
                    }
                }
                is Resource.Error -> {
                    loadingView.showOriginal()
                    binding.viewLoading.root.visibility = View.INVISIBLE
                    viewOnEmptyLocation(false)
                    Toast.makeText(requireActivity(), "Error when getting cities", Toast.LENGTH_SHORT).show()
                    dismiss()
                }
            }
        }
    }

    private fun viewOnEmptyLocation(isEmpty: Boolean) {
        // GONE rather than INVISIBLE, so the hidden empty view takes no layout space.
        if (isEmpty) binding.viewEmptyLocation.visibility = View.VISIBLE
        else binding.viewEmptyLocation.visibility = View.GONE
    }

    private fun initRecyclerView() {
        // Masks rows with the item_city_list layout: grey mask with corner radius 8, shimmer on, a
        // 3000 ms sweep left to right at angle 0.
        loadingView = binding.rvCityList.applySkeleton(
            R.layout.item_city_list,
            config = SkeletonConfig(
                ContextCompat.getColor(requireContext(), R.color.grey_300),
                8f,
                true,
                ContextCompat.getColor(requireContext(), R.color.grey_300),
                3000L,
                SkeletonShimmerDirection.LEFT_TO_RIGHT,
                0
            )
        )

        cityAdapter = CityListAdapter()
        // A tap stores the city in the shared view model before the dialog closes.
        cityAdapter.setOnItemClicked { city ->
            viewModel.setChooseCities(city)
            dismiss()
        }
    }
}
