package org.demo.custon_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.veltavia.lock_lists.PasswordThemeList;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The 3x3 grid on which a pattern is drawn. When the finger lifts, the drawn cells go to the
 * listener. The dots use the images of the chosen password theme (a row of PasswordThemeList):
 * the default image for an untouched dot, the green one for a drawn dot and the red one for a
 * drawn dot of a wrong pattern.
 */
public class LockPatternView extends View {

	public static class Cell {
		private static Cell[][] cells = new Cell[3][3];
		static {
			for (int i = 0; i < 3; i++) {
				for (int j = 0; j < 3; j++) {
					cells[i][j] = new Cell(i, j);
				}
			}
		}
		private int row;
		private int column;

		private Cell(int row, int column) {
			this.row = row;
			this.column = column;
		}

		public static Cell of(int row, int column) {
			if (row < 0 || row > 2 || column < 0 || column > 2) {
				throw new IllegalArgumentException("cell (" + row + "," + column + ") is outside the 3x3 grid");
			}
			return cells[row][column];
		}

		public int getRow() {
			return row;
		}

		public int getColumn() {
			return column;
		}
	}

	public interface OnPatternListener {
		void onPatternDetected(List<Cell> pattern);
	}

	private OnPatternListener listener;
	private List<Cell> pattern = new ArrayList<Cell>();
	private boolean wrong = false;
	private Bitmap defaultBitmap;
	private Bitmap greenBitmap;
	private Bitmap redBitmap;
	private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public LockPatternView(Context context, int theme) {
		super(context);
		Map<String, Object> images = PasswordThemeList.buildPasswordThemeItems().get(theme);
		defaultBitmap = BitmapFactory.decodeResource(getResources(), (Integer) images.get("password_default"));
		greenBitmap = BitmapFactory.decodeResource(getResources(), (Integer) images.get("password_green"));
		redBitmap = BitmapFactory.decodeResource(getResources(), (Integer) images.get("password_red"));
		linePaint.setColor(0x88FFFFFF);
		linePaint.setStrokeWidth(8);
	}

	public void setOnPatternListener(OnPatternListener listener) {
		this.listener = listener;
	}

	/** Shows the drawn dots with the red image until the pattern is cleared. */
	public void showWrong() {
		wrong = true;
		invalidate();
	}

	public void clearPattern() {
		pattern.clear();
		wrong = false;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		setMeasuredDimension(width, width);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			clearPattern();
			addCellAt(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_MOVE:
			addCellAt(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_UP:
			if (!pattern.isEmpty() && listener != null) {
				listener.onPatternDetected(new ArrayList<Cell>(pattern));
			}
			break;
		}
		return true;
	}

	/** A cell is hit inside the middle half of its third of the grid. */
	private void addCellAt(float x, float y) {
		float cellWidth = getWidth() / 3f;
		float cellHeight = getHeight() / 3f;
		int column = (int) (x / cellWidth);
		int row = (int) (y / cellHeight);
		if (row < 0 || row > 2 || column < 0 || column > 2) {
			return;
		}
		float dx = Math.abs(x - (column + 0.5f) * cellWidth);
		float dy = Math.abs(y - (row + 0.5f) * cellHeight);
		Cell cell = Cell.of(row, column);
		if (dx < cellWidth / 4 && dy < cellHeight / 4 && !pattern.contains(cell)) {
			pattern.add(cell);
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int cellWidth = getWidth() / 3;
		int cellHeight = getHeight() / 3;
		for (int i = 1; i < pattern.size(); i++) {
			Cell from = pattern.get(i - 1);
			Cell to = pattern.get(i);
			canvas.drawLine((from.getColumn() + 0.5f) * cellWidth, (from.getRow() + 0.5f) * cellHeight,
					(to.getColumn() + 0.5f) * cellWidth, (to.getRow() + 0.5f) * cellHeight, linePaint);
		}
		int size = Math.min(cellWidth, cellHeight) / 2;
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 3; column++) {
				Bitmap bitmap = defaultBitmap;
				if (pattern.contains(Cell.of(row, column))) {
					bitmap = wrong ? redBitmap : greenBitmap;
				}
				int left = column * cellWidth + (cellWidth - size) / 2;
				int top = row * cellHeight + (cellHeight - size) / 2;
				canvas.drawBitmap(bitmap, null, new Rect(left, top, left + size, top + size), null);
			}
		}
	}
}
