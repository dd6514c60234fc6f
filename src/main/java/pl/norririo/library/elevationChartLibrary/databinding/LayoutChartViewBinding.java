/*
 * Turns the chart layout into a holder of typed references to its views, so callers reach the
 * route chart, the user line and marker, the two axis labels and the start guideline through
 * fields instead of repeated lookups. Both inflate overloads end in bind, which looks up each view
 * once and either returns a binding with no null fields or throws. The root must be a
 * ConstraintLayout, and it also serves as the chartView field.
 */
package pl.norririo.library.elevationChartLibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.library.elevationChartLibrary.R;
import pl.norririo.library.elevationChartLibrary.RouteChart;

public final class LayoutChartViewBinding implements ViewBinding {
   private final ConstraintLayout rootView;

   public final View chartUserLine;

   public final ImageView chartUserMarker;

   public final ConstraintLayout chartView;

   public final Guideline contentStartGuideline;

   public final RouteChart heightChart;

   public final TextView xAxis;

   public final TextView yAxis;

   private LayoutChartViewBinding(ConstraintLayout rootView, View chartUserLine,
                                  ImageView chartUserMarker, ConstraintLayout chartView, Guideline contentStartGuideline,
                                  RouteChart heightChart, TextView xAxis, TextView yAxis) {
      this.rootView = rootView;
      this.chartUserLine = chartUserLine;
      this.chartUserMarker = chartUserMarker;
      this.chartView = chartView;
      this.contentStartGuideline = contentStartGuideline;
      this.heightChart = heightChart;
      this.xAxis = xAxis;
      this.yAxis = yAxis;
   }

   @Override
   public ConstraintLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static LayoutChartViewBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static LayoutChartViewBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
      // Attach is forced to false so the inflater only uses parent to build layout params, and the
      // add is done by hand below, so parent must be non-null whenever attachToParent is true.
      View root = inflater.inflate(R.layout.layout_chart_view, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static LayoutChartViewBinding bind(@NonNull View rootView) {
      int id;
      // Each step sets id before searching, so a break leaves this labeled block with id naming
      // the first view not found; later lookups are skipped.
      missingId: {
         id = R.id.chart_user_line;
         View chartUserLine = ViewBindings.findChildViewById(rootView, id);
         if (chartUserLine == null) {
            break missingId;
         }

         id = R.id.chart_user_marker;
         ImageView chartUserMarker = (ImageView) ViewBindings.findChildViewById(rootView, id);
         if (chartUserMarker == null) {
            break missingId;
         }

         // chartView is the root itself, not a child, so it needs no lookup and cannot take the
         // missing-ID path; a root of another type fails here with a ClassCastException instead.
         ConstraintLayout chartView = (ConstraintLayout) rootView;

         id = R.id.content_start_guideline;
         Guideline contentStartGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
         if (contentStartGuideline == null) {
            break missingId;
         }

         id = R.id.height_chart;
         RouteChart heightChart = (RouteChart) ViewBindings.findChildViewById(rootView, id);
         if (heightChart == null) {
            break missingId;
         }

         id = R.id.x_axis;
         TextView xAxis = (TextView) ViewBindings.findChildViewById(rootView, id);
         if (xAxis == null) {
            break missingId;
         }

         id = R.id.y_axis;
         TextView yAxis = (TextView) ViewBindings.findChildViewById(rootView, id);
         if (yAxis == null) {
            break missingId;
         }

         return new LayoutChartViewBinding((ConstraintLayout) rootView, chartUserLine, chartUserMarker,
                 chartView, contentStartGuideline, heightChart, xAxis, yAxis);
      }
      // getResourceName turns the numeric id into its package:id/name form, so a missing x_axis is
      // reported by name rather than as a bare integer.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
