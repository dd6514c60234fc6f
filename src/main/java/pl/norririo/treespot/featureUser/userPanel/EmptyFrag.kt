/*
 * Fragment subclass that adds no behaviour of its own to Fragment's defaults.
 */
package pl.norririo.treespot.featureUser.userPanel

import androidx.fragment.app.Fragment

class EmptyFrag : Fragment()
