package unnamed;

import android.graphics.PointF;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.annotation.NonNull;

public class ViewTouchUtils {
	public static boolean canReceiveTouch(@NonNull View view, PointF containingPos) {
		if (canScrollUp(view) && view.getVisibility() == View.VISIBLE) {
			return false;
		}

		if (view instanceof ViewGroup && containingPos != null) {
			ViewGroup viewGroup = (ViewGroup) view;
			int nChildren = viewGroup.getChildCount();
			PointF childPoint = new PointF();
			for (int i = nChildren; i > 0; i--) {
				View child = viewGroup.getChildAt(i - 1);
				if (isPointInChild(viewGroup, child, containingPos.x, containingPos.y, childPoint)) {
					if ("fixed".equals(child.getTag())) {
						// A child tagged "fixed" under the point blocks the touch.
						return false;
					}
					containingPos.offset(childPoint.x, childPoint.y);
					boolean value = canReceiveTouch(child, containingPos);
					containingPos.offset(-childPoint.x, -childPoint.y);
					return value;
				}
			}
		}

		return true;
	}

	public static boolean canReceiveTouchDeep(@NonNull View view, PointF containingPos, boolean ignoreScrolledUp) {
		boolean canScrollDownView = canScrollDown(view);
		if (canScrollDownView && view.getVisibility() == View.VISIBLE) {
			return false;
		}

		if (view instanceof ViewGroup && containingPos != null && !ScrollUtils.isScrollableView(view)) {
			ViewGroup viewGroup = (ViewGroup) view;
			int nChildren = viewGroup.getChildCount();
			PointF childPoint = new PointF();
			for (int i = 0; i < nChildren; i++) {
				View child = viewGroup.getChildAt(i);
				if (isPointInChild(viewGroup, child, containingPos.x, containingPos.y, childPoint)) {
					if ("fixed".equals(child.getTag())) {
						// A child tagged "fixed" under the point blocks the touch.
						return false;
					}
					containingPos.offset(childPoint.x, childPoint.y);
					boolean value = canReceiveTouchDeep(child, containingPos, ignoreScrolledUp);
					containingPos.offset(-childPoint.x, -childPoint.y);
					return value;
				}
			}
		}

		return ignoreScrolledUp || canScrollUp(view);
	}

	/**
	 * Returns whether the given coordinates, with respect to parent, are within the child view.
	 * @param parent The parent of the child
	 * @param child The view to check
	 * @param x X coordinate relative to the parent
	 * @param y Y coordinate relative to the parent
	 * @param pos Point to set the position of the point relative to the child
	 * @return whether the point lies within the visible child
	 */
	public static boolean isPointInChild(@NonNull View parent, @NonNull View child, float x, float y, PointF pos) {
		if (child.getVisibility() != View.VISIBLE) {
			return false;
		}
		float[] point = {x, y};
		point[0] += parent.getScrollX() - child.getLeft();
		point[1] += parent.getScrollY() - child.getTop();
		boolean inChild = point[0] >= 0 && point[1] >= 0 && point[0] < child.getWidth() &&
				point[1] < child.getHeight();
		if (inChild && pos != null) {
			pos.set(point[0] - x, point[1] - y);
		}
		return inChild;
	}

	public static boolean canScrollUp(@NonNull View view) {
		if (Build.VERSION.SDK_INT < 14) {
			if (view instanceof AbsListView) {
				final AbsListView absListView = (AbsListView) view;
				ViewGroup viewGroup = (ViewGroup) view;
				return absListView.getChildCount() > 0
						&& (absListView.getFirstVisiblePosition() > 0 || viewGroup.getChildAt(0)
								.getTop() < view.getPaddingTop());
			} else {
				return view.getScrollY() > 0;
			}
		} else {
			return view.canScrollVertically(-1);
		}
	}

	public static boolean canScrollDown(@NonNull View view) {
		if (Build.VERSION.SDK_INT < 14) {
			if (view instanceof AbsListView) {
				final AbsListView absListView = (AbsListView) view;
				ViewGroup viewGroup = (ViewGroup) view;
				int nChildren = absListView.getChildCount();
				return nChildren > 0 && (absListView.getLastVisiblePosition() < nChildren - 1
						|| viewGroup.getChildAt(nChildren - 1).getBottom() > view.getPaddingBottom());
			} else {
				return view.getScrollY() < 0;
			}
		} else {
			return view.canScrollVertically(1);
		}
	}
}
