/*
 * Shows a dialog with the current city, opens a city list to pick another, and confirms the pick.
 * It shares the activity-scoped HomeViewModel, so a pick passed to setChooseCities updates its
 * label. Confirming copies chooseCities into selectedCity and then dismisses the dialog.
 */
package com.brarizo.sejasa.customerapp.modules.main.home.v2.citylist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.core.base.BaseDialogFragment
import com.brarizo.sejasa.customerapp.databinding.FragmentChangeCityDialogBinding
import com.brarizo.sejasa.customerapp.modules.main.home.v2.HomeViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseDialogFragment::class)
class CityChangeDialogFragment :
    Hilt_CityChangeDialogFragment<FragmentChangeCityDialogBinding>() {

    private val viewModel: HomeViewModel by activityViewModels()

    override fun onStart() {
        super.onStart()

        // Set in onStart because the dialog window is in place by then. The dialog spans the
        // screen width while its height fits its content.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // requireDialog works here because a DialogFragment creates its dialog before it inflates
        // its view.
        with(requireDialog().window) {
            this?.setBackgroundDrawableResource(R.drawable.dialog_inset)
        }

        mBinding = FragmentChangeCityDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        onClickListener()
        observeViewModel()
    }

    private fun observeViewModel() {
        // With no selected city, the label falls back to the jabodetabek string.
        viewModel.selectedCity.observe(viewLifecycleOwner) { selectedCity ->
            selectedCity?.let {
                binding.actionSelectCity.setText(it.cityName)
            } ?: binding.actionSelectCity.setText(this.getString(R.string.jabodetabek))
        }

        // Both observers write the same label and the last one to fire wins, so a pending pick can
        // replace the committed city's name.
        viewModel.chooseCities.observe(viewLifecycleOwner) {
            binding.actionSelectCity.setText(it.cityName)
        }
    }

    private fun onClickListener() {
        binding.apply {
            actionSelectCity.setOnClickListener {
                val cityListDialogFragment = CityListDialogFragment()
                cityListDialogFragment.show(parentFragmentManager, "dialog")
            }

            btnSelect.setOnClickListener {
                // chooseCities is activity-scoped, so it can still hold a pick made during an
                // earlier opening of this dialog.
                viewModel.setSelectedCity(viewModel.chooseCities.value)
                dismiss()
            }
        }
    }
}
