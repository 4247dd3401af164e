/*
 * Keeps browser-style back and forward history of htmlStackObject entries in two stacks, and after
 * every change enables each navigation button only when its stack is non-empty. addURL records an
 * entry and drops all forward history, goBack and goForward move the caller's current entry onto
 * the opposite stack and pop the target, and resetStacks empties both. The buttons may be AWT
 * Components or htmlNavControls.
 */
package jHelp;

import java.awt.Component;
import java.util.Stack;

class htmlStackManager
{
	Stack back, forward;
	Object backButton, forwardButton;

	public htmlStackManager( Object backButton, Object forwardButton )
	{
		this.backButton = backButton;
		this.forwardButton = forwardButton;

		back = new Stack();
		forward = new Stack();
		
		setComponents();
	}

	//-----------------------------------------------------------------------------
	public void addURL( htmlStackObject hso )
	{
		if ( ! back.empty() )
		{
			// An entry equal to the top of back is not pushed again, so recording the same page
			// twice leaves one entry.
			if ( ! back.peek().equals( hso ) )
				back.push( hso );
		}
		else
			back.push( hso );

		// Any new navigation discards forward history.
		while ( ! forward.empty() )
			forward.pop() ;

		setComponents();
	}

	//-----------------------------------------------------------------------------
	private void setComponents()
	{
		// The type of backButton picks the cast for both buttons, so forwardButton is expected to
		// be the same kind; any other type leaves both untouched.
		if ( backButton instanceof Component )
		{
			((Component)backButton).setEnabled( ! back.empty() );
			((Component)forwardButton).setEnabled( ! forward.empty() );
		}
		else if ( backButton instanceof htmlNavControl )
		{
			((htmlNavControl)backButton).setEnabled( ! back.empty() );
			((htmlNavControl)forwardButton).setEnabled( ! forward.empty() );
		}
	}

	//-----------------------------------------------------------------------------
	public htmlStackObject goBack( htmlStackObject current )
	{
		// With no history it returns null and both stacks stay unchanged.
		if ( back.empty() )
			return null;

		if ( ! forward.empty() )
		{
			// Example: back=[A], forward=[], goBack(B) leaves forward=[B], returns A, and disables
			// the back button.
			if ( ! forward.peek().equals( current ) )
				forward.push( current );
		}
		else
			forward.push( current );

		htmlStackObject retval;

		retval = (htmlStackObject)back.pop();

		setComponents();

		return retval;
	}

	//-----------------------------------------------------------------------------
	public htmlStackObject goForward( htmlStackObject current )
	{
		htmlStackObject retval;

		if ( forward.empty() )
			return( null );

		if ( ! back.empty() )
		{
			if ( ! back.peek().equals( current ) )
				back.push( current );
		}
		else
			back.push( current );
			
		retval = (htmlStackObject)forward.pop();

		setComponents();

		return retval;
	}

	//-----------------------------------------------------------------------------
	public void resetStacks()
	{
		while ( ! back.empty() )
			back.pop() ;

		while ( ! forward.empty() )
			forward.pop() ;

		setComponents();
	}
}
