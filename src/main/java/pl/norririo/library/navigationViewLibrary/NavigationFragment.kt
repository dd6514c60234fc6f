/*
 * Runs the on-screen part of a navigation session. It inflates one binding, wires its top panel,
 * attraction view and bottom status bar to a view model shared through Koin, and collects four
 * model flows on the view lifecycle. Location state decides whether the navigation state is drawn.
 * The navigation state then starts or tears down sound, speech, the keep-screen-on flag and
 * NavigationService. Engine events play sounds, speak text or show popups, each gated by
 * configuration flags or by the fragment's resumed state.
 */
package pl.norririo.library.navigationViewLibrary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import pl.norririo.library.android_utils_library.isLandscape
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.location.state.LocationState
import pl.norririo.library.navigationEngine.NavigationState
import pl.norririo.library.navigationEngine.viewModel.viewData.NavigationViewEvent
import pl.norririo.library.navigationEngine.viewModel.viewData.NavigationViewState
import pl.norririo.library.navigationEngine.viewModel.viewData.sound.SoundType
import pl.norririo.library.navigationViewLibrary.databinding.FragmentNavigationRouteBinding
import pl.norririo.library.navigationViewLibrary.extensions.dontKeepScreenOn
import pl.norririo.library.navigationViewLibrary.extensions.keepScreenOn
import pl.norririo.library.navigationViewLibrary.service.NavigationService
import pl.norririo.library.navigationViewLibrary.sound.SoundWidget
import pl.norririo.library.navigationViewLibrary.sound.SpeechWidget
import pl.norririo.library.navigationViewLibrary.sound.playArrivedAtAttractionSound
import pl.norririo.library.navigationViewLibrary.sound.playAttractionCloseSound
import pl.norririo.library.navigationViewLibrary.sound.playBackOnRouteSound
import pl.norririo.library.presentationUtils.text.get
import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.showView
import java.util.Locale

class NavigationFragment : Fragment() {

	/**
	 * The binding is created lazily through lazyFragment and inflated without a parent;
	 * onCreateView and every render method use this same instance.
	 */
	internal val binding: FragmentNavigationRouteBinding by lazyFragment { FragmentNavigationRouteBinding.inflate(layoutInflater) }
	/**
	 * Koin's sharedViewModel scopes the model to the host activity, so other fragments of that
	 * activity get the same instance and the same flows.
	 */
	internal val model: AndroidNavigationViewModel by sharedViewModel()
	/**
	 * Assigned only in onViewCreated, so resolveEvent, render and onDestroyView must not run
	 * before the view is created.
	 */
	private lateinit var speechWidget: SpeechWidget
	/**
	 * Records whether this fragment has set the window's keep-screen-on flag, so repeated
	 * Navigating states apply it only once.
	 */
	private var keepScreenOn = false

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		// The result of super is ignored; the binding root is always the fragment's view.
		super.onCreateView(inflater, container, savedInstanceState)
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// A new widget is made for each view; onDestroyView releases the previous one's
		// text-to-speech.
		speechWidget = SpeechWidget()
		binding.navigationTopPanel.initView(
			lifecycleScope,
			model::changeNavigationPanel,
			model::onAttractionListClick
		)
		binding.attractionView.initView(model.navigationViewConfiguration.arrivedAtAttractionsDelay, model::closeAttractionPopup)
		// Inside this block, lifecycleScope and lifecycle belong to the view's lifecycle owner, so
		// all four collectors are cancelled when the view is destroyed.
		with(viewLifecycleOwner) {
			// flowWithLifecycle stops collecting when the view falls below STARTED and
			// resubscribes on the next start; each collector closure receives this fragment.
			lifecycleScope.launch {
				model.androidStateFlow
					.flowWithLifecycle(lifecycle)
					.collect(NavigationFragmentOnViewCreatedClosure4x1(this@NavigationFragment))
			}
			lifecycleScope.launch {
				model.androidEventFlow
					.flowWithLifecycle(lifecycle)
					.collect(NavigationFragmentOnViewCreatedClosure5x1(this@NavigationFragment))
			}
			lifecycleScope.launch {
				model.stateFlow
					.flowWithLifecycle(lifecycle)
					.collect(NavigationFragmentOnViewCreatedClosure6x1(this@NavigationFragment))
			}
			// Unlike the three flows above, eventFlow is not wrapped in flowWithLifecycle;
			// launchWhenCreated only suspends the collector while the view is below CREATED.
			lifecycleScope.launchWhenCreated {
				model.eventFlow
					.collect(NavigationFragmentOnViewCreatedClosure7x1(this@NavigationFragment))
			}
		}
		with(binding) {
			bottomStatusBar.onCloseClick(model::showCloseDialog)
			bottomStatusBar.onShowRouteClick(model::showFullRoute)
			centerCamera.onClick { model.resetNavigationCamera() }
			// Keep the panels clear of the system bars
			root.setOnApplyWindowInsetsListener { _, insets: WindowInsets ->
				navigationTopPanel.mainView.updateLayoutParams<ViewGroup.MarginLayoutParams> { topMargin = insets.systemWindowInsetTop }
				// In portrait the banner sits dip(200) below the top inset, clearing the top
				// panel; in landscape it sits only dip(16) below the inset.
				turnBackInfo.updateLayoutParams<ViewGroup.MarginLayoutParams> {
					topMargin =
						if (!requireContext().isLandscape()) insets.systemWindowInsetTop + dip(
							200
						) else insets.systemWindowInsetTop + dip(16)
				}
				attractionView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
					topMargin =
						if (!requireContext().isLandscape()) insets.systemWindowInsetTop + dip(
							200
						) else insets.systemWindowInsetTop + dip(16)
				}
				// The spacer at the bottom of the status bar gets the height of the bottom system
				// inset, which lifts the bar's content above the navigation bar.
				bottomStatusBar.bottomMargin.updateLayoutParams<ViewGroup.LayoutParams> { height = insets.systemWindowInsetBottom }
				// The insets are returned unconsumed, so child views still receive them.
				insets
			}
			// Taps on the current instruction and on the next instruction both go to the same
			// model handler.
			navigationTopPanel.addInstructionClickListener(model::moveToPosition)
			navigationTopPanel.addNextInstructionClickListener(model::moveToPosition)
			turnBackInfo.onClick { turnBackInfo.hideView() }
		}
	}

	override fun onResume() {
		super.onResume()
		// The model is told that the screen is focused only between onResume and onPause.
		model.setFocused()
	}

	override fun onPause() {
		super.onPause()
		model.setUnfocused()
	}

	/**
	 * Handles engine view events; the when is exhaustive, and any event not matched below would
	 * fail to compile.
	 */
	internal fun resolveEvent(viewEvent: NavigationViewEvent) {
		when (viewEvent) {
			is NavigationViewEvent.LocalPush -> {
				// Local pushes are only printed to standard output; no notification is shown.
				println("Local push ${viewEvent.texts.joinToString { it.get(requireContext()) }}")
			}

			is NavigationViewEvent.PlaySound -> {
				// Each sound plays only when its configuration flag is true, and other sound types
				// are ignored.
				when (viewEvent.type) {
					SoundType.BackOnRoute -> {
						if (model.navigationViewConfiguration.playSoundBackOnRoute) {
							playBackOnRouteSound()
						}
					}
					SoundType.AttractionClose -> {
						if (model.navigationViewConfiguration.playSoundAttractionClose) {
							playAttractionCloseSound()
						}
					}
					SoundType.ArrivedAtAttraction -> {
						if (model.navigationViewConfiguration.playSoundArrivedAtAttraction) {
							playArrivedAtAttractionSound()
						}
					}
					else -> {}
				}
			}
			is NavigationViewEvent.VoiceAssistantMessage -> {
				// The texts are resolved against the context and joined with ", ", e.g. ["Turn
				// left", "100 m"] becomes "Turn left, 100 m".
				val text = viewEvent.texts.joinToString { it.get(requireContext()) }
				speechWidget.speak(requireContext(), Locale.forLanguageTag(model.localeTag), text)
			}
			is NavigationViewEvent.ShowArrivedAtAttractions -> {
				// The event is dropped rather than queued when the fragment is not resumed; the
				// closure runs on the fragment's scope, not on the view's.
				if (isResumed) {
					lifecycleScope.launchWhenCreated(NavigationFragmentResolveEventClosure2(viewEvent, this))
				}
			}
			NavigationViewEvent.ShowGoingBackwards -> {
				// The banner stays visible until the user taps it.
				binding.turnBackInfo.showView()
			}
		}
	}

	/**
	 * Only the first four events change this fragment's views; the rest are left to other
	 * collectors of the same flow.
	 */
	internal fun resolveAndroidEvent(viewEvent: AndroidNavigationEvent) {
		when (viewEvent) {
			AndroidNavigationEvent.HidePlacePopup -> {
				binding.attractionView.hidePopup()
			}
			AndroidNavigationEvent.ShowResetCameraButton -> {
				binding.centerCamera.showView()
			}
			AndroidNavigationEvent.HideResetCameraButton -> {
				binding.centerCamera.hideView()
			}
			is AndroidNavigationEvent.NewUserLocation -> {
				binding.navigationTopPanel.onNewLocation(viewEvent.position)
			}
			AndroidNavigationEvent.ShowExitDialog,
			AndroidNavigationEvent.CloseNavigation,
			is AndroidNavigationEvent.ShowFullRoute,
			is AndroidNavigationEvent.ResetNavigationCamera,
			is AndroidNavigationEvent.InitNavigationCamera,
			is AndroidNavigationEvent.OpenAttractionDetail,
			is AndroidNavigationEvent.MoveToAttraction,
			AndroidNavigationEvent.HideCameraInfoText,
			is AndroidNavigationEvent.ShowCameraInfoText,
			AndroidNavigationEvent.HideSoundInfoText,
			is AndroidNavigationEvent.ShowSoundInfoText,
			is AndroidNavigationEvent.MoveToPosition -> {
				// nothing to render for these events
			}
		}
	}

	/**
	 * Navigation state is drawn only with a successful location; a null state leaves the views as
	 * they were.
	 */
	internal fun render(navigationViewState: NavigationViewState) {
		when (navigationViewState.locationState) {
			LocationState.Disabled -> {
				renderNoLocation()
			}
			LocationState.NoLocation -> {
				renderNoLocation()
			}
			LocationState.NoPermission -> {
				renderNoLocationPermission()
			}
			is LocationState.Success -> {
				navigationViewState.state?.let { render(it) }

			}
		}
	}

	private fun render(navigationState: NavigationState) {
		when (navigationState) {
			// Teardown releases speech and the screen-on flag first, then draws the finished UI,
			// clears sounds and stops the service.
			NavigationState.Finished -> {
				speechWidget.releaseTextToSpeech()
				releaseScreenOn()
				renderNavigationFinished()
				SoundWidget.clear()
				NavigationService.stopService(requireContext())
			}
			is NavigationState.Navigating -> {
				// Runs on every Navigating emission: SoundWidget.start, initTextToSpeech and
				// startService are repeated each time; only the screen-on step is guarded.
				val context = requireContext()
				SoundWidget.start(context)
				initScreenOn()
				speechWidget.initTextToSpeech(context, Locale.forLanguageTag(model.localeTag))
				renderNavigating(navigationState)
				NavigationService.startService(requireContext())
			}
			is NavigationState.OutOfRoute -> {
				renderOutOfRoute(navigationState)
			}
		}
	}

	private fun renderNoLocationPermission() {
		with(binding) {
			navigationTopPanel.renderNoLocationPermission()
			bottomStatusBar.renderPanelDisabled()
		}
	}

	private fun renderNoLocation() {
		with(binding) {
			navigationTopPanel.renderNoLocation()
			bottomStatusBar.renderPanelDisabled()
		}
	}

	private fun renderNavigating(navigationState: NavigationState.Navigating) {
		with(binding) {
			// The panel is read from the current value of androidStateFlow at render time; with no
			// current navigation, an empty trace is passed.
			val currentPanel = model.androidStateFlow.value.currentPanel
			navigationTopPanel.renderNavigating(navigationState, currentPanel, model.currentNavigation?.routeForNavigation?.trace ?: emptyList())
			bottomStatusBar.renderNavigating(navigationState)
		}
	}

	private fun renderOutOfRoute(navigationState: NavigationState.OutOfRoute) {
		with(binding) {
			navigationTopPanel.renderOutOfRoute(navigationState)
			bottomStatusBar.renderPanelDisabled()
		}
	}

	private fun renderNavigationFinished() {
		with(binding) {
			navigationTopPanel.renderNavigationFinished()
			bottomStatusBar.renderNavigationFinished()
		}
	}

	private fun initScreenOn() {
		if (!keepScreenOn) {
			activity?.window?.keepScreenOn()
			keepScreenOn = true
		}
	}

	private fun releaseScreenOn() {
		// Clears the flag unconditionally and resets the guard, so the next Navigating state sets
		// it again.
		activity?.window?.dontKeepScreenOn()
		keepScreenOn = false
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// This releases only sound and speech; the screen-on flag and the service are stopped only
		// by a Finished state.
		SoundWidget.clear()
		speechWidget.releaseTextToSpeech()
	}
}
